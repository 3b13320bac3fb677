/*
 * Runnable that sets the container's background to whatever resource id the BaseAct reports at the
 * moment it runs.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

class BaseActBackgroundRunnable implements Runnable {
    final BaseAct activity;
    final View view;

    BaseActBackgroundRunnable(BaseAct baseAct, View container) {
        this.activity = baseAct;
        this.view = container;
    }

    public void run() {
        this.view.setBackgroundResource(this.activity.getBackgroundResId());
    }
}
