/*
 * Keeps the page dots in step with the emoji pager: on each page change, the dot at the new
 * position gets the selected image and every other dot gets the normal one.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import android.widget.ImageView;

import cn.talnerex.phonewo.DrawableResources;
import android.support.v4.view.ViewPager;

class PagePointListener implements ViewPager.OnPageChangeListener {
    final MessageInputBoxFace face;
    final ImageView[] pointViews;

    PagePointListener(MessageInputBoxFace messageInputBoxFace, ImageView[] pointViews) {
        this.face = messageInputBoxFace;
        this.pointViews = pointViews;
    }

    @Override
    public void onPageSelected(int position) {
        // 页码改变的通知
        for (int i = 0; i < pointViews.length; i++) {
            // position must lie within pointViews, which initPagePoints sizes to the adapter's
            // page count.
            pointViews[position].setBackgroundResource(DrawableResources.ic_emoji_pagepoint_select);
            if (position != i) {
                pointViews[i].setBackgroundResource(DrawableResources.ic_emoji_pagepoint);
            }
        }
    }

    /**
     * Scroll progress and scroll state are ignored; only page selection updates the dots.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
