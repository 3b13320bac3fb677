/*
 * Runs on the UI thread once a picture has been compressed. It shows the decoded bitmap on a black
 * background, stores the bitmap's width-to-height ratio (e.g. 960x480 gives 2.0), attaches the
 * file as an image, clears imagePath and refreshes the OK button.
 */
package cn.talnerex.phonewo.activity.album;

import android.graphics.Bitmap;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.model.SecreatAttach;

class ApplyImageRunnable implements Runnable {
    final ImagePublishTask parentTask;
    final PublishAct activity;
    final Bitmap bitmap;
    final String path;

    ApplyImageRunnable(ImagePublishTask parentTask, PublishAct activity, Bitmap bitmap,
                               String path) {
        this.parentTask = parentTask;
        this.activity = activity;
        this.bitmap = bitmap;
        this.path = path;
    }

    @Override
    public void run() {
        activity.imageView.setBackgroundResource(DrawableResources.black);
        activity.imageView.setImageBitmap(bitmap);
        // 设置照片的比例
        activity.locationAccuracy = bitmap.getWidth()* 1.0f / bitmap.getHeight();
        // The path here is the temporary compressed file, not the picture the user picked.
        activity.attachment = new SecreatAttach(path,
                SecreatAttach.AttachType.IMAGE, 0, 0);
        activity.imagePath = null;
        activity.updateOkButtonState();
    }
}
