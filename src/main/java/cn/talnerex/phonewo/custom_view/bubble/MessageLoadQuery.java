/*
 * Finds the next incoming voice message after the one that just played, changes its state, and
 * stores it in a shared ResultHolder for VoiceMarkReadTask to read. DbCallback routes the work to
 * the group or the single-chat variant. Both variants always return true, so the found message, or
 * null, reaches the caller only through result.value.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;
import cn.talnerex.phonewo.service.data.db.MessageDao;
import cn.talnerex.phonewo.utils.DbCallback;

final class MessageLoadQuery extends DbCallback {

    final VoiceMarkReadTask task;
    final ResultHolder result;

    MessageLoadQuery(VoiceMarkReadTask task, Boolean while_loading, ResultHolder result) {
        super(while_loading);
        this.task = task;
        this.result = result;
    }

    @Override
    protected Object runOnSms(MessageDao tableDao) {
        return loadSmsMessage(tableDao);
    }

    @Override
    protected Object runOnGroup(GroupMessageDao tableDao) {
        return loadGroupMessage(tableDao);
    }

    protected Boolean loadGroupMessage(GroupMessageDao tableDao) {
        // The search is limited to the playing message's group and starts after that message's
        // timestamp.
        PNMessage msg = tableDao.findIncomingVoiceAfter(task.owner.message.getGroupId(), task.owner.message.getTimeStamp());
        // The found message's state is set to 3. VoicePlayClickListener skips its read marking for
        // messages in state 3.
        if(msg != null)
            tableDao.updateStateBySmsId(msg.getGroupId(), msg.getSmsId(), 3);
        // Null is stored as well when nothing follows, which tells the caller there is no next
        // voice to play.
        result.value =  msg;
        return true;
    }

    /**
     * Single-chat counterpart keyed by int id. The found message is passed to markIncomingRead before
     * being returned.
     */
    protected Boolean loadSmsMessage(MessageDao tableDao) {
        PNMessage msg = tableDao.findIncomingVoiceAfter(task.owner.message.getIntId(), task.owner.message.getTimeStamp());
        if(msg != null){
            tableDao.markIncomingRead(msg.getIntId(), msg.getSmsId());
        }
        result.value = msg;
        return true;
    }
}
