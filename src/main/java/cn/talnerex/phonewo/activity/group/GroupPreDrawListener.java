/*
 * One-shot pre-draw hook for GroupAct. On the first pre-draw it unregisters itself, then after 50
 * ms runs PreDrawDelayRunnable to start the refresh indicator.
 */
package cn.talnerex.phonewo.activity.group;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class GroupPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    
    final GroupAct activity;
    final ViewGroup container;
    
    GroupPreDrawListener(GroupAct activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }
    
    @Override
    public boolean onPreDraw() {
        // 只处理一次预绘制回调
        container.getViewTreeObserver().removeOnPreDrawListener(this);
        container.postDelayed(new PreDrawDelayRunnable(this), 50);
        // Returning true lets the current frame draw.
        return true;
    }
}
