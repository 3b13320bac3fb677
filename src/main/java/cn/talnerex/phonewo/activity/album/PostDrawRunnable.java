/*
 * Last step of the delayed start: run by PreDrawListener, it puts the album list's grid into its
 * refreshing state.
 */
package cn.talnerex.phonewo.activity.album;

class PostDrawRunnable implements Runnable {

    final PreDrawListener parent;

    PostDrawRunnable(PreDrawListener parent) {
        this.parent = parent;
    }
    @Override
    public void run() {
        parent.parent.activity.pullToRefreshGrid.setRefreshing();
    }
}
