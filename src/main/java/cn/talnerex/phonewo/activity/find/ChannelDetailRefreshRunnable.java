/*
 * Rebuilds the root views of a ChannelFindDetailAct and then turns off pull-to-refresh on its
 * pager.
 */
package cn.talnerex.phonewo.activity.find;

import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase.Mode;

class ChannelDetailRefreshRunnable implements Runnable {
    final ChannelFindDetailAct activity;

    ChannelDetailRefreshRunnable(ChannelFindDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initRootViews();
        // Runs after initRootViews, so the pager ends up DISABLED even if that method set another
        // mode.
        activity.pullToRefreshPager.setMode(Mode.DISABLED);
    }
}
