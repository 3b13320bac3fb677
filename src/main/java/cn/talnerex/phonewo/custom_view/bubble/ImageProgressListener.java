/*
 * Moves an image bubble's progress bar as a transfer advances and hides the bar once it is
 * complete.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.widget.ProgressBar;

import cn.talnerex.phonewo.service.upload.ProgressCallback;

class ImageProgressListener extends ProgressCallback {

    final BubbleImage bubble;

    ImageProgressListener(BubbleImage bubbleimage, Object obj) {
        super(obj);
        bubble = bubbleimage;
    }

    @Override
    public void onProgress(String url, long current, long limit) {
        if (getTarget() == null)
            return;
        ProgressBar progressbar = (ProgressBar) getTarget();
        // the bar may have been reused for another download
        if (progressbar == null || !url.equals(progressbar.getTag()))
            return;
        // The percentage is computed in long arithmetic before the cast; for example 512 of 2048
        // gives 100 × 512 / 2048 = 25.
        int i = (int) (100L * current / limit);
        progressbar.setProgress(i);
        // At 100 or more, hiding is posted to the bar's own queue through ProgressHideRunnable.
        if (i >= 100)
            progressbar.post(new ProgressHideRunnable(this, progressbar));
    }
}
