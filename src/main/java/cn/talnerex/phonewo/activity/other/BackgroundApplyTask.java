/*
 * Second half of the background swap started by BackgroundBlurTask: it takes the decoded bitmap
 * and cross-fades it in as the view's background, with a duration argument of 250.
 */
package cn.talnerex.phonewo.activity.other;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import cn.talnerex.phonewo.utils.ViewAnimUtils;

class BackgroundApplyTask implements Runnable {
    final Bitmap bitmap;
    final BackgroundBlurTask task;

    BackgroundApplyTask(BackgroundBlurTask backgroundBlurTask, Bitmap bitmap) {
        this.task = backgroundBlurTask;
        this.bitmap = bitmap;
    }

    public void run() {
        // The task holds the view only through a reference, so the view may be gone by the time
        // this runs; the bitmap is then dropped.
        View v = (View) this.task.viewRef.get();
        if (v != null) {
            ViewAnimUtils.crossFadeBackground(v, new BitmapDrawable(v.getResources(), this.bitmap), 250);
        }
    }
}
