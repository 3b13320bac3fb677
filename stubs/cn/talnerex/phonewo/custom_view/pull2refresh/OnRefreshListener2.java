// Stand-in for the pull-to-refresh widget the app bundles: the second listener name its callers
// implement; it has the same two calls as OnRefreshListener.
package cn.talnerex.phonewo.custom_view.pull2refresh;

import android.view.View;

public interface OnRefreshListener2<V extends View> extends OnRefreshListener<V> {
}
