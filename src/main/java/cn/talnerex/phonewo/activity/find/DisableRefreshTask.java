/*
 * Builds the detail activity's root views first, and only then turns pull-to-refresh off on the
 * pager.
 */
package cn.talnerex.phonewo.activity.find;

import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;

class DisableRefreshTask implements Runnable {
    final FindDetailAct activity;

    DisableRefreshTask(FindDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initRootViews();
        activity.pullToRefreshPager.setMode(PullToRefreshBase.Mode.DISABLED);
    }
}
