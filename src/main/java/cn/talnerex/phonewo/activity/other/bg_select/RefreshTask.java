/*
 * Puts the owner's grid into its refreshing state once PreDrawListener's delay expires.
 */
package cn.talnerex.phonewo.activity.other.bg_select;

class RefreshTask implements Runnable{
    final PreDrawListener listener;

    RefreshTask(PreDrawListener l) {
        listener = l;
    }

    @Override
    public void run() {
        listener.owner.gridView.setRefreshing();
    }
}
