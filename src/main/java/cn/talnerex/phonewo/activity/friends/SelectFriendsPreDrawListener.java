/*
 * Waits for the next draw of refreshView, then schedules SelectFriendsScrollRunnable to run 50 ms
 * later.
 */
package cn.talnerex.phonewo.activity.friends;

import android.view.ViewTreeObserver;

class SelectFriendsPreDrawListener implements android.view.ViewTreeObserver.OnPreDrawListener {
    final SelectFriendsLayoutRunnable parent;

    SelectFriendsPreDrawListener(SelectFriendsLayoutRunnable selectfriendslayoutrunnable) {
        parent = selectfriendslayoutrunnable;
    }

    @Override
    public boolean onPreDraw() {
        ((SelectFriendsAct)parent.activity).refreshView.getViewTreeObserver().removeOnPreDrawListener(this);
        ((SelectFriendsAct)parent.activity).refreshView.postDelayed(new SelectFriendsScrollRunnable(this), 50L);
        // The listener removes itself first, so it runs only once; returning true lets the pending
        // draw go ahead.
        return true;
    }
}
