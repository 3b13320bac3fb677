/*
 * Marks one group message as read in the database, then dispatches event 2054. It is used through
 * the Loadable interface, and only the table-taking load does any work.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.ContentValues;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;

final class GroupReadStateUpdateCallback implements Loadable {

    final TracelessTimerManager manager;
    final PNMessage message;

    GroupReadStateUpdateCallback(TracelessTimerManager manager, PNMessage message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void load() {

    }

    @Override
    public void load(DatabaseTableAdapter tableDao) {
        // The adapter must be the group message table; any other type throws ClassCastException
        // here.
        GroupMessageDao dao = (GroupMessageDao) tableDao;

        ContentValues cv = new ContentValues();
        cv.put("read_state", (short)1);
        // The stored time is in seconds, e.g. 12345678 ms becomes 12345.
        cv.put("time", System.currentTimeMillis() / 1000);
        // Rows must match both the sms id and the group id. The group id is bound as an argument,
        // while the sms id is written into the clause.
        dao.update(cv, "sms_id = " + message.getSmsId() + " and " + "group_id = ?", new String[]{String.valueOf(message.getGroupId())});

        MessageDispatcher.getInstance().dispatch(2054);
    }
}
