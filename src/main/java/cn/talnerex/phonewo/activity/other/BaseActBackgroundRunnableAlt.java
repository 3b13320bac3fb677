/*
 * Same as BaseActBackgroundRunnable: when run, it applies the BaseAct's current background
 * resource id to the given container view.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

class BaseActBackgroundRunnableAlt implements Runnable {
    final BaseAct activity;
    final View view;

    BaseActBackgroundRunnableAlt(BaseAct baseAct, View container) {
        this.activity = baseAct;
        this.view = container;
    }

    public void run() {
        this.view.setBackgroundResource(this.activity.getBackgroundResId());
    }
}
