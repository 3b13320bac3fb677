// Stand-in for the pull-to-refresh widget the app bundles: the refresh listener, as its callers
// implement it (one call for a pull down from the start, one for a pull up from the end).
package cn.talnerex.phonewo.custom_view.pull2refresh;

import android.view.View;

public interface OnRefreshListener<V extends View> {

    void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

    void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
