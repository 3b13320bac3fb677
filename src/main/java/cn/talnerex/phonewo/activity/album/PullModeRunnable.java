/*
 * Ends the album grid's refresh animation and sets its mode to PULL_FROM_START, so only a pull
 * from the start of the grid triggers another refresh.
 */
package cn.talnerex.phonewo.activity.album;

import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;

class PullModeRunnable implements Runnable {

    final AlbumListAct activity;

    PullModeRunnable(AlbumListAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pullToRefreshGrid.onRefreshComplete();
        activity.pullToRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
