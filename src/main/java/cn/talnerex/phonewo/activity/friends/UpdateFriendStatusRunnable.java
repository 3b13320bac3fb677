/*
 * Posted to the UI thread by the friend check, it opens the friend detail for the checked user
 * with the exists flag stored in the shared holder.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.model.ResultHolder;

class UpdateFriendStatusRunnable implements Runnable {
    final FriendCheckRunnable parent;
    final ResultHolder holder;

    UpdateFriendStatusRunnable(FriendCheckRunnable parent, ResultHolder result) {
        this.parent = parent;
        this.holder = result;
    }

    @Override
    public void run() {
        parent.findAct.openFriendDetail(parent.detail, holder.exists);
    }
}
