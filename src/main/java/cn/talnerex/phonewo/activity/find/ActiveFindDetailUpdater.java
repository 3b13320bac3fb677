/*
 * Runnable that, when run, rebuilds the detail activity's root views and switches its pager's
 * pull-to-refresh off, so no further loading can be pulled.
 */
package cn.talnerex.phonewo.activity.find;

import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;

class ActiveFindDetailUpdater implements Runnable {
    final ActiveFindDetailAct activity;
    ActiveFindDetailUpdater(ActiveFindDetailAct act) {
        this.activity = act;
    }
    @Override
    public void run() {
        activity.initRootViews();
        activity.pullToRefreshPager.setMode(PullToRefreshBase.Mode.DISABLED);
    }
}
