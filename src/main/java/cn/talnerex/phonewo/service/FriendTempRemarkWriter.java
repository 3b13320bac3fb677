/*
 * Works like the TFriend remark writer: load(table) updates the rows whose FRIEND_ID equals the
 * task's user id, putting the task's remark into FRIEND_NAME, and load() does nothing.
 */
package cn.talnerex.phonewo.service;

import android.content.ContentValues;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.FriendTempColumns;

/**
 * Writes the name of a RemarkUpdateTask into the user's TFriendTemp row, where UserNameHelper
 * looks names up.
 */
final class FriendTempRemarkWriter implements Loadable {
    final RemarkUpdateTask task;

    FriendTempRemarkWriter(RemarkUpdateTask task) {
        this.task = task;
    }

    @Override
    public void load(DatabaseTableAdapter table) {
        ContentValues values = new ContentValues();
        values.put(FriendTempColumns.FRIEND_NAME, task.remark);
        // The remark goes in as the friend name, keyed on FRIEND_ID, and the id is passed as a
        // string argument for the ? placeholder.
        table.update(values, FriendTempColumns.FRIEND_ID + " = ?", new String[] { String.valueOf(task.userId) });
    }

    @Override
    public void load() {
    }
}
