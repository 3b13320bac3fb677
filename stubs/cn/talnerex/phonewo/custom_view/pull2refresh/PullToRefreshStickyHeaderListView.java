// Stand-in for the pull-to-refresh widget the app bundles: the variant holding a list with
// sticky section headers.
package cn.talnerex.phonewo.custom_view.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;

import cn.talnerex.phonewo.custom_view.stickylistheaders.StickyListHeadersListView;

public class PullToRefreshStickyHeaderListView extends PullToRefreshAdapterViewBase<StickyListHeadersListView> {

    public PullToRefreshStickyHeaderListView(Context context) {
        super(context);
    }

    public PullToRefreshStickyHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected StickyListHeadersListView createRefreshableView(Context context, AttributeSet attrs) {
        StickyListHeadersListView listView = new StickyListHeadersListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }
}
