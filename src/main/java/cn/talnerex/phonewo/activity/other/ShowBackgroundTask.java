/*
 * Second step of LoadBackgroundTask, run on the MessageDispatcher handler. It reads the view from
 * the same Reference and cross-fades its background to the decoded bitmap over 250 ms.
 */
package cn.talnerex.phonewo.activity.other;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.talnerex.phonewo.utils.ViewAnimUtils;

class ShowBackgroundTask implements Runnable {

    final LoadBackgroundTask loadTask;
    final Bitmap bitmap;

    ShowBackgroundTask(LoadBackgroundTask loadTask, Bitmap bitmap) {
        this.loadTask = loadTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        View view = (View) loadTask.reference.get();
        // The reference may have been cleared between the decode and this post, so it is checked
        // again.
        if (view != null) {
            Drawable background = new BitmapDrawable(view.getResources(), bitmap);
            ViewAnimUtils.crossFadeBackground(view, background, 250);
        }
    }
}
