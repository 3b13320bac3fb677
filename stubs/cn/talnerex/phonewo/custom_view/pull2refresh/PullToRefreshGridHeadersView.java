// Stand-in for the pull-to-refresh widget the app bundles: the variant holding a grid with
// sticky section headers.
package cn.talnerex.phonewo.custom_view.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;

import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.stickygridheaders.StickyGridHeadersGridView;

public class PullToRefreshGridHeadersView extends PullToRefreshAdapterViewBase<StickyGridHeadersGridView> {

    public PullToRefreshGridHeadersView(Context context) {
        super(context);
    }

    public PullToRefreshGridHeadersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected StickyGridHeadersGridView createRefreshableView(Context context, AttributeSet attrs) {
        StickyGridHeadersGridView gridView = new StickyGridHeadersGridView(context, attrs);
        gridView.setId(ViewIds.gridview);
        return gridView;
    }
}
