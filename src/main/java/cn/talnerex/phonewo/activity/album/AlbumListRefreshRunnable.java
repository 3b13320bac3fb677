/*
 * Runnable that, when run, puts the album list's pull-to-refresh grid into its refreshing state.
 */
package cn.talnerex.phonewo.activity.album;

class AlbumListRefreshRunnable implements Runnable {

    final AlbumListAct activity;

    AlbumListRefreshRunnable(AlbumListAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pullToRefreshGrid.setRefreshing();
    }
}
