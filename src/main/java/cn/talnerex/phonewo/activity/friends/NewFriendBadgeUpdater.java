/*
 * Applies the counted number of unread new-friend entries to a badge on the UI thread.
 */
package cn.talnerex.phonewo.activity.friends;

import android.view.View;
import android.widget.TextView;

import cn.talnerex.phonewo.model.ResultHolder;

class NewFriendBadgeUpdater implements Runnable {
    final NewFriendCountTask parent;
    final ResultHolder holder;
    final TextView view;

    NewFriendBadgeUpdater(NewFriendCountTask parent, ResultHolder result, TextView tv) {
        this.parent = parent;
        this.holder = result;
        this.view = tv;
    }

    @Override
    public void run() {
        // Counts above 99 show as 99+, e.g. 150; a count of 0 or the initial -1 hides the badge
        // while keeping its space, and removes the red tip from layout.
        if (holder.count > 0) {
            view.setVisibility(View.VISIBLE);
            if (holder.count > 99) {
                view.setText("99+");
            } else {
                view.setText(String.valueOf(holder.count));
            }

            parent.friendAct.friendRedTip.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
            parent.friendAct.friendRedTip.setVisibility(View.GONE);
        }
    }
}
