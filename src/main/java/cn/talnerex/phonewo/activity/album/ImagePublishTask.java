/*
 * Background job that checks a picture and compresses it before attaching it. It first reads only
 * the image bounds. A picture under 200 pixels on either side posts the failure dialog and stops.
 * Otherwise the picture is compressed to a timestamped temporary JPEG, and a successful decode is
 * posted to the UI thread. The loading-state refresh is always posted last.
 */
package cn.talnerex.phonewo.activity.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.common.Typed.EImageType;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.utils.ImageUtils;

class ImagePublishTask extends WeakRunnable<PublishAct> {

    final String imagePath;

    final PublishAct activity;

    ImagePublishTask(PublishAct mActivity, PublishAct act,
                     String mImagePath) {
        super(act);

        activity = mActivity;
        imagePath = mImagePath;
    }

    @Override
    public void run() {
        // The activity is weakly held and may already be gone; in that case nothing is posted.
        PublishAct activity = get();
        if (activity == null) {
            return;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // Example: a 300x150 picture is rejected here because its height is below 200.
        if (options.outWidth < 200 || options.outHeight < 200) {
            activity.runOnUiThread(new SaveFailedDialogTask(this, activity));
            return;
        }

        String tempFileName = SdCardManager.tempDir + System.nanoTime();
        boolean successful = ImageUtils.compressImage(
                EImageType.JPEG,
                tempFileName, imagePath,
                960 * 768);
        if (successful) {
            final Bitmap bitmap = ImageUtils.decodeBitmap(tempFileName);
            if (bitmap != null) {
                activity.runOnUiThread(new ApplyImageRunnable(this, activity, bitmap,
                        tempFileName));
            }
        }

        // Posted even when compression or decoding fails, so the loading state always ends. When
        // the apply step was posted, it runs first.
        activity.runOnUiThread(new RefreshPublishRunnable(this, activity));
    }

}
