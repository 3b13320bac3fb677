/*
 * Keeps PicturePreviewerAct.currentAttacher pointing at the zoom attacher of the page that was
 * just selected.
 */
package cn.talnerex.phonewo.activity.media;

import android.support.v4.view.ViewPager;
import android.view.View;

class PreviewPageListener implements ViewPager.OnPageChangeListener {
    final PicturePreviewerAct previewer;
    final ViewPager pager;

    PreviewPageListener(PicturePreviewerAct previewer, ViewPager pager) {
        this.previewer = previewer;
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int current) {
        if (previewer.currentAttacher != null) {
            // The previous page's attacher is updated before it is replaced.
            previewer.currentAttacher.update();
        }
        ZoomImageHolder holder;
        View contentView;
        try {
            // The view tagged with the page index is the progress wheel set up in fillView. Its
            // parent's tag is taken as the page holder, and a tag of another type leaves
            // currentAttacher unchanged.
            contentView = (View) pager.findViewWithTag(current).getParent();
            holder = (ZoomImageHolder) contentView.getTag();
        } catch (ClassCastException e) {
            return;
        }
        if (holder != null) {
            previewer.currentAttacher = holder.zoomAttacher;
        }
    }
}
