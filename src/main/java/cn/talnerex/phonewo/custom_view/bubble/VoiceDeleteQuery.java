/*
 * Resets a voice message's send state to 0 and starts its upload, in the single-chat or group form
 * chosen by DbCallback. VoiceDeleteTask runs it and notifies only on a true result, which both
 * forms always return.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.UserConfigManager;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;
import cn.talnerex.phonewo.service.data.db.MessageDao;
import cn.talnerex.phonewo.service.request.GroupMessageTask;
import cn.talnerex.phonewo.utils.DbCallback;

final class VoiceDeleteQuery extends DbCallback {

    final VoiceDeleteTask task;

    VoiceDeleteQuery(VoiceDeleteTask task, Boolean while_loading) {
        super(while_loading);
        this.task = task;
    }

    @Override
    protected Object runOnSms(MessageDao dao) {
        return sendVoiceSms(dao);
    }

    @Override
    protected Object runOnGroup(GroupMessageDao dao) {
        return sendVoiceGroup(dao);
    }

    protected Boolean sendVoiceSms(MessageDao dao) {
        // Single chat keys the state row on sequence id and int id. It then uploads with flag 0
        // for from-type 102 and -1 otherwise, the same rule TracelessVoiceSendTask uses.
        dao.updateStateBySeq(task.message.getSeqId(), task.message.getIntId(), (short)0);
        UserConfig config = UserConfigManager.getInstance().getConfig(task.message.getIntId());
        AlbumService.getInstance().uploadFile("", task.message.getSeqId(), task.message.getVoiceFilePath(), task.message.getMediaType(), config.getFromType() != 102 ? -1 : 0);
        return true;
    }

    protected Boolean sendVoiceGroup(GroupMessageDao dao) {
        // Group chat also keys on the group id, and passes the upload to requestFileServer with a
        // GroupMessageTask built from the message.
        dao.updateSendState(task.message.getGroupId(), task.message.getSeqId(), task.message.getIntId(), (short)0);
        AlbumService.getInstance().requestFileServer(task.message.getVoiceFilePath(), new GroupMessageTask(task.message));
        return true;
    }
}
