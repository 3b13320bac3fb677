/*
 * Page transformer for MainAct's guide pager. It holds each page in place and cross-fades it,
 * while sliding its title and subtitle text.
 */
package cn.talnerex.phonewo.activity.other;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageTransformer implements ViewPager.PageTransformer {
    final MainAct activity;

    GuidePageTransformer(MainAct mainAct) {
        activity = mainAct;
    }

    @Override
    public void transformPage(View view, float position) {
        // setTranslationX and setAlpha exist only from API 11, so older devices get the plain
        // slide.
        if (Build.VERSION.SDK_INT >= 11) {
            int width = view.getWidth();
            // Cancels the pager's own offset, so pages stay stacked and only fade.
            view.setTranslationX(-width * position);
            GuideViewHolder holder = (GuideViewHolder) view.getTag();
            float alpha = 0f;
            if (position < -1) {
                alpha = 0f;
            } else if (position > 1) {
                alpha = 0f;
            } else {
                if (position > 0) {
                    alpha = 1 - position;
                } else {
                    alpha = 1 + position;
                }
            }
            view.setAlpha(alpha);
            // The title offset is quadratic in position. For example, with a width of 1080 at
            // position 0.25, alpha is 0.75 and the title scrollX is -67; at position -0.5, alpha
            // is 0.5 and scrollX is 270.
            int scrollX = (int) (width * (position < 0 ? 1 : -1) * position * position);
            holder.titleView.scrollTo(scrollX, 0);
            holder.subtitleView.scrollTo(-(int) (width * position), 0);
        }
    }// End of transformPage method
}
