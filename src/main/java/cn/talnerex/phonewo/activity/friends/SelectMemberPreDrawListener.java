/*
 * Waits for the next draw of memberListView, then schedules SelectMemberScrollRunnable to run 50
 * ms later.
 */
package cn.talnerex.phonewo.activity.friends;

import android.view.ViewTreeObserver;

class SelectMemberPreDrawListener implements android.view.ViewTreeObserver.OnPreDrawListener {
    final SelectMemberLayoutRunnable parent;

    SelectMemberPreDrawListener(SelectMemberLayoutRunnable selectmemberlayoutrunnable) {
        parent = selectmemberlayoutrunnable;
    }

    @Override
    public boolean onPreDraw() {
        ((SelectMemberAct)parent.activity).memberListView.getViewTreeObserver().removeOnPreDrawListener(this);
        ((SelectMemberAct)parent.activity).memberListView.postDelayed(new SelectMemberScrollRunnable(this), 50L);
        // The listener removes itself first, so it runs only once; returning true lets the pending
        // draw go ahead.
        return true;
    }
}
