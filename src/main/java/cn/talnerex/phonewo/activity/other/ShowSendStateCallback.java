/*
 * Loadable used by ShowSendStateTask to write the task's show flag into the show_send_state column
 * for its userId; the no-argument load is empty.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.ContentValues;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

class ShowSendStateCallback implements Loadable {
    final ShowSendStateTask task;

    ShowSendStateCallback(ShowSendStateTask sendSendStateTask) {
        task = sendSendStateTask;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter tableAdapter) {
        ContentValues contentValues = new ContentValues();
        // Stored as 1 for true and 0 for false. update is called on the base DatabaseTableAdapter,
        // so the adapter passed in is used without a cast.
        contentValues.put("show_send_state", task.show ? 1 : 0);
        tableAdapter.update(contentValues, "user_id = " + task.userId, null);
    }
}
