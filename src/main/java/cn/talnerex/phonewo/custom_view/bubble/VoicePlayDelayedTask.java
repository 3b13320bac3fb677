/*
 * Plays the next voice chosen by VoiceMarkReadTask through the bubble's shared playback callback,
 * then asks the bubble to notify for the message's sms type.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.VoicePlayer;

final class VoicePlayDelayedTask implements Runnable {

    final VoiceMarkReadTask task;
    final PNMessage message;

    VoicePlayDelayedTask(VoiceMarkReadTask task, PNMessage message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        // No holder is bound, so this playback updates no views, but its onFinished can still
        // chain to the voice after it.
        task.owner.voice.playCallBackListener.bind(null, message);
        VoicePlayer.getInstance().play(message.getVoiceFilePath(), task.owner.voice.playCallBackListener);

        task.owner.voice.SendMsgToNotiFy(message.getSmsType());
    }
}
