/*
 * Fires once on the grid's first pre-draw: it unregisters itself, posts RefreshTask 100 ms later,
 * and returns false to skip drawing that frame.
 */
package cn.talnerex.phonewo.activity.other.bg_select;

import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final BaseBgDownAct owner;

    PreDrawListener(BaseBgDownAct act) {
        owner = act;
    }

    @Override
    public boolean onPreDraw() {
        owner.gridView.getViewTreeObserver().removeOnPreDrawListener(this);
        owner.gridView.postDelayed(new RefreshTask(this), 100L);
        return false;
    }
}
