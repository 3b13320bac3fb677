/*
 * Weakly holds the badge TextView and, while it is still alive, loads TNewFriend through
 * NewFriendCountCallback, then posts NewFriendBadgeUpdater to the dispatcher's handler with the
 * same holder.
 */
package cn.talnerex.phonewo.activity.friends;

import android.widget.TextView;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;

/**
 * Counts the entries of TNewFriend and posts a badge update for the
 * referenced TextView.
 */
class NewFriendCountTask extends WeakRunnable<TextView> {
    final FriendAct friendAct;

    NewFriendCountTask(FriendAct act, TextView target) {
        super(target);
        this.friendAct = act;
    }

    @Override
    public void run() {
        final TextView view = get();
        if (view != null) {
            ResultHolder result = new ResultHolder();
            // -1 marks no count; the updater is posted after loadTableInto returns, and if nothing
            // was stored by then the badge stays hidden.
            result.count = -1;

            ServiceClient.getInstance().loadTableInto("TNewFriend", new NewFriendCountCallback(this, result));
            MessageDispatcher.getHandler().post(new NewFriendBadgeUpdater(this, result, view));
        }
    }
}
