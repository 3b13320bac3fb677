/*
 * Hides the progress bar that ImageProgressListener posts at 100 percent; the 8 passed to
 * setVisibility is View.GONE, so the bar also gives up its layout space.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.widget.ProgressBar;

class ProgressHideRunnable implements Runnable {

    final ProgressBar progressBar;
    final ImageProgressListener listener;

    ProgressHideRunnable(ImageProgressListener imageprogresslistener, ProgressBar progressbar) {
        listener = imageprogresslistener;
        progressBar = progressbar;
    }

    public void run() {
        progressBar.setVisibility(8);
    }
}
