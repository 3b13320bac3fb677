/*
 * Runnable that sets the message list selection to the position equal to the cursor's row count,
 * moving it toward the end of the list.
 */
package cn.talnerex.phonewo.activity.group;

import android.database.Cursor;

class GroupMessageScrollTask implements Runnable {

    final Cursor cursor;

    final GroupMessageDetailAct activity;

    GroupMessageScrollTask(GroupMessageDetailAct activity, Cursor cursor) {
        this.activity = activity;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        activity.messageList.setSelection(cursor.getCount());
    }
}
