/*
 * run() asks ServiceClient to load the TNewFriend table into this object. load(adapter) then
 * queries the unread rows, closes the cursor and posts the count. When get() gives null, no query
 * runs and nothing is sent.
 */
package cn.talnerex.phonewo.activity.other;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.NewFriendAdapter;
import cn.talnerex.phonewo.utils.CursorUtils;

/**
 * Counts the unread friend notices (TNewFriend) and sends the count to the handler as message 2
 * with the count in arg1.
 */
class FriendCountTask extends WeakRunnable<Handler> implements Loadable {
    final TabHostAct activity;

    FriendCountTask(TabHostAct activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    public void run() {
        ServiceClient.getInstance().loadTableInto("TNewFriend", this);
    }

    public void load(DatabaseTableAdapter adapter) {
        Handler handler = get();
        if (handler != null) {
            Cursor cursor = ((NewFriendAdapter) adapter).queryUnread();
            Message msg = Message.obtain();
            msg.what = 2;
            // A null cursor counts as zero, so a count is still sent.
            msg.arg1 = cursor != null ? cursor.getCount() : 0;
            // The count is read before the cursor is closed.
            CursorUtils.close(cursor);
            handler.sendMessage(msg);
        }
    }

    public void load() {
    }
}
