// Stand-in for the pull-to-refresh widget the app bundles: the variant holding a GridView.
package cn.talnerex.phonewo.custom_view.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import cn.talnerex.phonewo.ViewIds;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new GridView(context, attrs);
        gridView.setId(ViewIds.gridview);
        return gridView;
    }
}
