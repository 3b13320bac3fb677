// Stand-in for the pull-to-refresh widget the app bundles: the variant holding a ViewPager. It
// pulls sideways: right on the first page (start), left on the last page (end).
package cn.talnerex.phonewo.custom_view.pull2refresh.extras.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;

public class PullToRefreshViewPager extends PullToRefreshBase<ViewPager> {

    public PullToRefreshViewPager(Context context) {
        super(context);
    }

    public PullToRefreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ViewPager createRefreshableView(Context context, AttributeSet attrs) {
        ViewPager viewPager = new ViewPager(context, attrs);
        viewPager.setId(ViewIds.viewpager);
        return viewPager;
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }

    @Override
    protected boolean isReadyForPullStart() {
        PagerAdapter adapter = getRefreshableView().getAdapter();
        return adapter == null || getRefreshableView().getCurrentItem() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        PagerAdapter adapter = getRefreshableView().getAdapter();
        return adapter == null || getRefreshableView().getCurrentItem() == adapter.getCount() - 1;
    }
}
