/*
 * Deletes each message held in the activity's list from the message table by its SMS id, once the
 * table adapter is handed over.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;

class DeleteMessagesCallback implements Loadable {
    final SingleMessageDetailBaseAct activity;

    DeleteMessagesCallback(SingleMessageDetailBaseAct act) {
        activity = act;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        MessageDao messageDao = (MessageDao) adapter;
        int size = activity.messages.size();
        for (int i = 0; i < size; i++) {
            try {
                messageDao.deleteBySmsId(((PNMessage) activity.messages.get(i))
                        .getSmsId());
            } catch (Exception e) {
                e.printStackTrace();
                // The first failure stops the loop, so messages after the failing one stay stored
                // while those before it are already gone.
                break;
            }
        }
    }
}
