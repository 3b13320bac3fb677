/*
 * Resizes the publish background image view of a PublishPrivateTalkAct to the full screen width,
 * with a height that keeps its drawable's aspect ratio.
 */
package cn.talnerex.phonewo.activity.find;

import android.view.ViewGroup;

class AdjustImageViewRunnable implements Runnable {
    final PublishPrivateTalkAct activity;

    AdjustImageViewRunnable(PublishPrivateTalkAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams lp = activity.publishBgImageView.getLayoutParams();
        lp.width = activity.screenWidth;
        // Multiplication comes before integer division. For example, a 1080-pixel screen and a
        // 640x1136 drawable give 1080*1136/640 = 1917.
        lp.height = activity.screenWidth * activity.publishBgImageView.getDrawable()
                .getIntrinsicHeight() / activity.publishBgImageView.getDrawable()
                .getIntrinsicWidth();
        activity.publishBgImageView.setLayoutParams(lp);
    }
}
