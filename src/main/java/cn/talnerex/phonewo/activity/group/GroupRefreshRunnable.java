/*
 * UI-thread step posted by GroupInfoCallback after the last page that ends GroupAct's
 * pull-to-refresh, doing nothing if it is no longer refreshing.
 */
package cn.talnerex.phonewo.activity.group;

class GroupRefreshRunnable implements Runnable {
    
    final GroupInfoCallback outer;
    
    GroupRefreshRunnable(GroupInfoCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        if(outer.activity.emptyView.isRefreshing()) {
            outer.activity.emptyView.onRefreshComplete();
        }
    }
}
