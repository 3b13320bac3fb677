/*
 * Runs after an incoming voice finishes playing. It looks up and marks the next incoming voice
 * through MessageLoadQuery, acks it to the service when it is a single-chat message (sms type 0),
 * and schedules it to play. The lookup result arrives through the ResultHolder, not through
 * DbRunner's return value.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.utils.DbRunner;

class VoiceMarkReadTask implements Runnable {

    final VoicePlayCallback owner;

    VoiceMarkReadTask(VoicePlayCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ResultHolder resultHolder = new ResultHolder();
        DbRunner.run(owner.message.getSmsType(), new MessageLoadQuery(this, false, resultHolder)).getResult();
        if(resultHolder != null && resultHolder.value != null) {
            PNMessage nextVoiceMsg = (PNMessage) resultHolder.value;
            // Only sms type 0 is acked here; messages of other types are scheduled to play without
            // an ack.
            if(nextVoiceMsg.getSmsType() == 0){
                ServiceClient.getInstance().ackSms(nextVoiceMsg.getIntId(), nextVoiceMsg.getSeqId(), nextVoiceMsg.getSmsId(), false);
            }
            // 延迟600ms开始播放下一条语音
            MessageDispatcher.getHandler().postDelayed(new VoicePlayDelayedTask(this, nextVoiceMsg), 600L);
        }

    }
}
