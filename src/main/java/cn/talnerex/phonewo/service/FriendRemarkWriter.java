/*
 * Used as a Loadable: the load that takes a table builds a one-column update keyed on the task's
 * user id, and the load without arguments does nothing.
 */
package cn.talnerex.phonewo.service;

import android.content.ContentValues;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.FriendColumns;

/**
 * Writes the remark of a RemarkUpdateTask into the user's TFriend row.
 */
final class FriendRemarkWriter implements Loadable {
    final RemarkUpdateTask task;

    FriendRemarkWriter(RemarkUpdateTask task) {
        this.task = task;
    }

    @Override
    public void load(DatabaseTableAdapter table) {
        ContentValues values = new ContentValues();
        values.put(FriendColumns.REMARK, task.remark);
        // The user id fills the ? as a string argument rather than being joined into the where
        // clause text.
        table.update(values, FriendColumns.USER_ID + " = ?", new String[] { String.valueOf(task.userId) });
    }

    @Override
    public void load() {
    }
}
