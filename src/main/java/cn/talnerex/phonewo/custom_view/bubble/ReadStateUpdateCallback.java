/*
 * The single-chat counterpart of the group read update. It sets read_state to 1 and the time in
 * seconds on the row with the message's sms id, then dispatches event 2054. Only the table-taking
 * load does work.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.ContentValues;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;

final class ReadStateUpdateCallback implements Loadable {

    final TracelessTimerManager manager;
    final PNMessage message;

    ReadStateUpdateCallback(TracelessTimerManager manager, PNMessage message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void load() {

    }

    @Override
    public void load(DatabaseTableAdapter tableDao) {
        // The adapter must be the single-chat message table; another type throws
        // ClassCastException.
        MessageDao dao = (MessageDao) tableDao;

        ContentValues cv = new ContentValues();
        cv.put("read_state", (short)1);
        cv.put("time", System.currentTimeMillis() / 1000);
        // Only the sms id selects the row, and no arguments are bound.
        dao.update(cv, "sms_id = " + message.getSmsId(), null);

        MessageDispatcher.getInstance().dispatch(2054);
    }
}
