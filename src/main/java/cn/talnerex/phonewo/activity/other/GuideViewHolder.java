/*
 * Holds the three views of one guide page, taken by child positions 0, 1 and 2. The app_guide
 * layout must therefore keep image, title and subtitle in that order.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class GuideViewHolder {
    final MainAct activity;
    ImageView avatarView;
    TextView titleView;
    TextView subtitleView;

    GuideViewHolder(MainAct mainAct, ViewGroup viewGroup) {
        activity = mainAct;
        avatarView = (ImageView) viewGroup.getChildAt(0);
        titleView = (TextView) viewGroup.getChildAt(1);
        subtitleView = (TextView) viewGroup.getChildAt(2);
    }
}
