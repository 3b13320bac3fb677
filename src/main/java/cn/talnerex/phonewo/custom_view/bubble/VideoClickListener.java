/*
 * Opens the video preview for a video bubble's message, passing its small and large file paths and
 * URLs. If a call is in progress, it shows a short toast instead.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.res.Resources;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.message.VideoPreviewAct;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.utils.CallStateUtils;

final class VideoClickListener extends ExtendOnClickListener {

    final BubbleVideo video;
    final PNMessage message;

    VideoClickListener(BubbleVideo video, PNMessage message) {
        this.video = video;
        this.message = message;
    }

    @Override
    public void onClick(boolean hasVoice, boolean isPlayingVoice, boolean isDownloadingVoice, View v) {
        try {
            // The in-call check runs only when the data service is present. During a call the tap
            // shows a short toast and returns without opening the preview.
            if(ServiceClient.getInstance().getDataService() != null && CallStateUtils.isInCall()){
                Toast.makeText(video.getContext(), StringRes2.ni_zheng_zai_yu_liao_bu_yxly, Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        VideoPreviewAct.start(video.getContext(), message.getSmallFilePath(), message.getSmallFileUrl(), message.getLargeFilePath(), message.getLargeFileUrl());
    }
}
