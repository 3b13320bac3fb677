/*
 * First step of the delayed refresh start: it registers a PreDrawListener on the album list's
 * grid, and that listener then posts PostDrawRunnable.
 */
package cn.talnerex.phonewo.activity.album;

class PreDrawStarter implements Runnable {

    final AlbumListAct activity;

    PreDrawStarter(AlbumListAct activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.pullToRefreshGrid.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
    }
}
