/*
 * Runnable that the previewer posts to move the pager to the start position, without animation,
 * when the task runs.
 */
package cn.talnerex.phonewo.activity.media;

import android.support.v4.view.ViewPager;

class PreviewScrollTask implements Runnable {
    final PicturePreviewerAct previewer;
    final ViewPager pager;
    final int position;

    PreviewScrollTask(PicturePreviewerAct previewer, ViewPager pager, int position) {
        this.previewer = previewer;
        this.pager = pager;
        this.position = position;
    }

    @Override
    public void run() {
        pager.setCurrentItem(position, false);
    }
}
