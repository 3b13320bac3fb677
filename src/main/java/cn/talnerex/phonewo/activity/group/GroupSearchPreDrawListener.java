/*
 * One-shot pre-draw hook: at the first pre-draw it unregisters itself, lets that frame draw by
 * returning true, and 50 ms later posts the task that starts the list refresh.
 */
package cn.talnerex.phonewo.activity.group;

import android.view.ViewTreeObserver;

class GroupSearchPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final GroupSearchAct activity;

    GroupSearchPreDrawListener(GroupSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        activity.listView.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.listView.postDelayed(new GroupSearchLayoutTask(this), 50);
        return true;
    }

}
