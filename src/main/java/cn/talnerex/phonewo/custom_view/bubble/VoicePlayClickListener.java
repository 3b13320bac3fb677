/*
 * Starts playback of a voice bubble's file on tap and marks a received voice that is not in state
 * 3 as read. bind must come before a tap so that path, holder and message are set. release clears
 * holder and message but keeps path. A tap rebinds the shared playCallBackListener to this holder
 * and message, plays the file through VoicePlayer, then sets BubbleVoice.mIsDoPlayEnd, which
 * VoicePlayCallback.onFinished reads to decide whether to chain to the next voice.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.res.Resources;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.base.Releasable;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.VoicePlayer;
import cn.talnerex.phonewo.utils.CallStateUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;

final class VoicePlayClickListener extends ExtendOnClickListener implements Releasable {

    private String path;

    private VoiceViewHolder holder;
    private PNMessage message;

    final BubbleVoice voice;

    VoicePlayClickListener(BubbleVoice voice) {
        this.voice = voice;
    }

    public void bind(VoiceViewHolder holder, PNMessage message) {
        path = message.getVoiceFilePath();
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void release() {
        holder = null;
        message = null;
    }

    @Override
    public void onClick(boolean hasVoice, boolean isPlayingVoice, boolean isDownloadingVoice, View v) {
        // Taps are ignored while the voice is still downloading.
        if(isDownloadingVoice){
            return;
        }
        try {
            if(ServiceClient.getInstance().getDataService() != null && CallStateUtils.isInCall()){
                Toast.makeText(voice.getContext(), StringRes2.ni_zheng_zai_yu_liao_bu_yxly, Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // Nothing plays when the bound path is blank.
        if (PinyinUtils.isBlank(path)) {
            return;
        }
        voice.playCallBackListener.bind(holder, message);
        VoicePlayer.getInstance().play(path, voice.playCallBackListener);

        // Received voices not in state 3 are marked read. Group messages (sms type 2) go through
        // submitTableTask and all others through markSmsRead, and the left bubble's unread marker
        // is hidden.
        if(message.getDirection() == 0 && message.getState() != 3){
            // 接收方
            if(message.getSmsType() == 2){
                // 群聊
                ServiceClient.getInstance().submitTableTask(message.getGroupId(), message.getSmsId());
            } else {
                ServiceClient.getInstance().markSmsRead(message.getIntId(), message.getSeqId(), message.getSmsId());
            }
            voice.mBubbleLeft.voiceUnread.setVisibility(View.GONE);
            BubbleVoice.mIsDoPlayEnd = true;
        } else {
            // Any other tap clears the flag, so finishing this playback does not chain to another
            // voice.
            BubbleVoice.mIsDoPlayEnd = false;
        }
    }
}
