/*
 * Opens the detail screen for an image-with-voice message on tap, except during a call, when it
 * shows a short toast instead. The three flags are ignored.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.res.Resources;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.message.ImageVoiceDetailAct;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.utils.CallStateUtils;

class ImageVoiceClickListener extends ExtendOnClickListener {

    final PNMessage message;
    final BubbleImageVoice bubble;

    ImageVoiceClickListener(BubbleImageVoice bubbleimagevoice, PNMessage pnmessage) {
        super();
        bubble = bubbleimagevoice;
        message = pnmessage;
    }

    public void onClick(boolean flag, boolean flag1, boolean flag2, View view) {
        try {
            // no voice playback while a call is in progress
            if (ServiceClient.getInstance().getDataService() != null && CallStateUtils.isInCall()) {
                Toast.makeText(bubble.getContext(), StringRes2.ni_zheng_zai_yu_liao_bu_yxly,
                        0).show();
                return;
            }
        } catch (RemoteException remoteexception) {
            remoteexception.printStackTrace();
        } catch (Resources.NotFoundException notfoundexception) {
            notfoundexception.printStackTrace();
        }
        ImageVoiceDetailAct.start(bubble.getContext(), message);
    }
}
