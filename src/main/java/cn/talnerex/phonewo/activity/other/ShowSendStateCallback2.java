/*
 * Writes the task's showSendState into the show_send_state column as 1 or 0. It updates rows whose
 * user_id equals the task's user id, on the adapter loadTableInto supplies for TUserConfig.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.ContentValues;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

class ShowSendStateCallback2 implements Loadable {

    final UpdateShowSendStateTask task;

    ShowSendStateCallback2(UpdateShowSendStateTask task) {
        this.task = task;
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("show_send_state", task.showSendState ? 1 : 0);
        adapter.update(contentValues, "user_id = " + task.userId, null);
    }

    @Override
    public void load() {

    }
}
