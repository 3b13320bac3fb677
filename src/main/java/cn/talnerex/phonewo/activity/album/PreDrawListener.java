/*
 * Waits for the grid's next pre-draw pass. It removes itself so it fires only once, then posts
 * PostDrawRunnable after 50 ms. Returning true lets that draw go ahead.
 */
package cn.talnerex.phonewo.activity.album;

import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final PreDrawStarter parent;

    PreDrawListener(PreDrawStarter parent) {
        this.parent = parent;
    }

    @Override
    public boolean onPreDraw() {
        parent.activity.pullToRefreshGrid.getViewTreeObserver().removeOnPreDrawListener(this);
        parent.activity.pullToRefreshGrid.postDelayed(new PostDrawRunnable(this), 50);
        return true;
    }
}
