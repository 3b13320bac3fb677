/*
 * On the UI thread, replaces the activity's background bitmap with a freshly decoded one, or loads
 * the background by user id when decoding gave null.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.graphics.Bitmap;

class BaseSpaceAvatarUiTask implements Runnable {
    @Override
    public void run() {
        // The previous bitmap is recycled only after the view already shows the new one.
        Bitmap old = activity.bgBitmap;
        // Assigned before the null check, so a null result clears bgBitmap, which is the condition
        // BaseSpaceBitmapDisplayer checks before it displays anything.
        activity.bgBitmap = bitmap;
        if (bitmap != null) {
            activity.bgImageView.setImageBitmap(bitmap);
            if (old != null) {
                old.recycle();
            }
        } else {
            task.activity.loadBackground(task.activity.bgImageView, task.activity.userId);
        }
    }

    BaseSpaceAvatarUiTask(BaseSpaceAvatarLoadTask basespaceavatarloadtask, BaseSpaceAct basespaceact, Bitmap bitmap1) {
        task = basespaceavatarloadtask;
        activity = basespaceact;
        bitmap = bitmap1;
    }

    final BaseSpaceAvatarLoadTask task;
    final BaseSpaceAct activity;
    final Bitmap bitmap;
}
