/*
 * Sets the image pager of a PublishPrivateTalkAct to the full screen width, with a height at a
 * fixed 640:1136 portrait ratio.
 */
package cn.talnerex.phonewo.activity.find;

import android.view.ViewGroup;

class AdjustPreviewRunnable implements Runnable {
    final PublishPrivateTalkAct act;

    AdjustPreviewRunnable(PublishPrivateTalkAct act) {
        this.act = act;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams lp = act.imagePager.getLayoutParams();
        lp.width = act.screenWidth;
        // Integer math. For example, a width of 720 gives 720*1136/640 = 1278.
        lp.height = lp.width * 1136 / 640;
        act.imagePager.setLayoutParams(lp);
    }
}
