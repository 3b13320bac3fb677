/*
 * Registers a one-shot pre-draw listener on refreshView, the first step of a chain that ends in
 * setRefreshing.
 */
package cn.talnerex.phonewo.activity.friends;

class SelectFriendsLayoutRunnable implements Runnable {
    final SelectFriendsAct activity;

    SelectFriendsLayoutRunnable(SelectFriendsAct selectfriendsact) {
        activity = selectfriendsact;
    }

    @Override
    public void run() {
        activity.refreshView.getViewTreeObserver().addOnPreDrawListener(new SelectFriendsPreDrawListener(this));
    }
}
