/*
 * Page-change listener for the album detail pager. On each selection it updates the previous
 * page's photo attacher and writes the one-based "n/total" title. It then lets the subclass switch
 * to the new page in onPositionChanged and finally records the new position.
 */
package cn.talnerex.phonewo.activity.album;

import android.support.v4.view.ViewPager;

class PagerChangeListener implements ViewPager.OnPageChangeListener {

    final AlbumDetailBaseAct activity;

    PagerChangeListener(AlbumDetailBaseAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        AlbumDetailBaseAct act = activity;
        // At this point photoAttacher still belongs to the page being left; onPositionChanged
        // replaces it.
        if (act.photoAttacher != null) {
            act.photoAttacher.update();
        }
        // Position is zero-based. For example, position 2 with a totalCount of 7 shows "3/7".
        activity.titleBar.textView.setText((position + 1) + "/" + activity.totalCount);
        activity.onPositionChanged(position);

        act.currentPosition = position;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
