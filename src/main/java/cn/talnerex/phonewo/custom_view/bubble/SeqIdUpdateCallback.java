/*
 * When TracelessVoiceSendTask loads the single-chat table, this resets the traceless voice
 * message's send state to 0, keyed by its sequence id and int id. Only the table-taking load does
 * work.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;

final class SeqIdUpdateCallback implements Loadable {

    final TracelessVoiceSendTask task;

    SeqIdUpdateCallback(TracelessVoiceSendTask task) {
        this.task = task;
    }

    @Override
    public void load() {

    }

    @Override
    public void load(DatabaseTableAdapter tableDao) {
        ((MessageDao)tableDao).updateStateBySeq(task.message.getSeqId(), task.message.getIntId(), (short)0);
    }
}
