/*
 * Jumps the find list to its first row, shows the top bar, and then puts the list into refreshing
 * state.
 */
package cn.talnerex.phonewo.activity.find;

import android.widget.ListView;

class ScrollToTopTask implements Runnable {
    final FindAct activity;

    ScrollToTopTask(FindAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((ListView) activity.listView.getRefreshableView()).setSelection(0);
        activity.topBar.showTopBar();
        activity.listView.setRefreshing();
    }
}
