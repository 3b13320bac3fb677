/*
 * The last step of the SelectFriendsLayoutRunnable chain: it puts refreshView into its refreshing
 * state.
 */
package cn.talnerex.phonewo.activity.friends;

class SelectFriendsScrollRunnable implements Runnable {
    final SelectFriendsPreDrawListener parent;

    SelectFriendsScrollRunnable(SelectFriendsPreDrawListener selectfriendspredrawlistener) {
        parent = selectfriendspredrawlistener;
    }

    @Override
    public void run() {
        ((SelectFriendsAct)parent.parent.activity).refreshView.setRefreshing();
    }
}
