/*
 * Sends a traceless voice message in three steps. It first resets the message's send state through
 * SeqIdUpdateCallback, then uploads the voice file using the sender's config, then dispatches
 * event 2045 with SingleMessageDetailBaseAct as KEY_CLASS in the bundle.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.os.Bundle;

import cn.talnerex.phonewo.activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.UserConfigManager;

final class TracelessVoiceSendTask implements Runnable{

    final BubbleTracelessVoice voice;
    final PNMessage message;

    TracelessVoiceSendTask(BubbleTracelessVoice voice, PNMessage message) {
        this.voice = voice;
        this.message = message;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().loadTableInto("TPNMessage", new SeqIdUpdateCallback(this));
        UserConfig config = UserConfigManager.getInstance().getConfig(message.getIntId());
        // The last upload argument is 0 when the config's from-type is 102, and -1 for every other
        // value.
        AlbumService.getInstance().uploadFile("", message.getSeqId(), message.getVoiceFilePath(), message.getMediaType(), config.getFromType() != 102 ? -1 : 0);

        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_CLASS", SingleMessageDetailBaseAct.class);
        MessageDispatcher.getInstance().dispatch(2045, bundle);
    }
}
