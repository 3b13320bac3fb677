/*
 * Runs VoiceDeleteQuery for the message's sms type. When the query reports true, it asks the voice
 * bubble to notify for that sms type.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.utils.DbRunner;

final class VoiceDeleteTask implements Runnable {

    final BubbleVoice voice;
    final PNMessage message;

    VoiceDeleteTask(BubbleVoice voice, PNMessage message) {
        this.voice = voice;
        this.message = message;
    }

    @Override
    public void run() {
        // The result is cast to Boolean, which matches what both VoiceDeleteQuery paths return.
        if((Boolean) DbRunner.run(message.getSmsType(), new VoiceDeleteQuery(this, false)).getResult()){
            voice.SendMsgToNotiFy(message.getSmsType());
        }
    }
}
