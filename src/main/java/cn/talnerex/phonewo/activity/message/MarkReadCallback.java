/*
 * Writes an updated message back by its sequence number and refreshes the chat list only when the
 * update changed at least one row.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;

class MarkReadCallback implements Loadable {

    private final SingleMessageDetailBaseAct activity;
    private final PNMessage message;

    MarkReadCallback(SingleMessageDetailBaseAct act, PNMessage message) {
        activity = act;
        this.message = message;
    }

    @Override
    public void load(DatabaseTableAdapter result) {
        // A count of 0 skips the refresh.
        if (((MessageDao) result).updateBySeq(message) > 0) {
            activity.refreshMessages(true);
        }
    }

    @Override
    public void load() {}
}
