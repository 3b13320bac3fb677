/*
 * Runs 50 ms after GroupAct's first pre-draw; hides the empty view and puts the list into its
 * refreshing state.
 */
package cn.talnerex.phonewo.activity.group;

class PreDrawDelayRunnable implements Runnable {
    
    final GroupPreDrawListener host;
    
    PreDrawDelayRunnable(GroupPreDrawListener host) {
        this.host = host;
    }
    
    @Override
    public void run() {
        host.activity.hideEmptyView();
        host.activity.emptyView.setRefreshing();
    }
}
