/*
 * Sizes the single image preview of a PublishPrivateTalkAct to the full screen width at the fixed
 * 640:1136 ratio.
 */
package cn.talnerex.phonewo.activity.find;

import android.view.ViewGroup;

class PublishPrivateTalkSizeRunnable implements Runnable {
    final PublishPrivateTalkAct activity;

    PublishPrivateTalkSizeRunnable(PublishPrivateTalkAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams lp = activity.imagePreview.getLayoutParams();
        lp.width = activity.screenWidth;
        // For example, a 1080-pixel screen gives 1080*1136/640 = 1917.
        lp.height = activity.screenWidth * 1136 / 640;
        activity.imagePreview.setLayoutParams(lp);
    }
}
