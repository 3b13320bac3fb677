/*
 * Shows a decoded local image on the UI thread. It swaps the paging gallery for the single
 * preview, records the image's aspect ratio and makes that image file the pending attachment.
 */
package cn.talnerex.phonewo.activity.find;

import android.graphics.Bitmap;
import android.view.View;

import cn.talnerex.phonewo.model.SecreatAttach;

class ApplyDecodedImageRunnable implements Runnable {
    final LoadImageTask loader;
    final PublishPrivateTalkAct activity;
    final Bitmap bitmap;
    final String imagePath;


    ApplyDecodedImageRunnable(LoadImageTask loader, PublishPrivateTalkAct activity, Bitmap bitmap, String imagePath) {
        this.loader = loader;
        this.activity = activity;
        this.bitmap = bitmap;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        // Hides the pager and shows the single preview, so only one of the two is visible at a
        // time.
        if (activity.imagePager.getVisibility() == View.VISIBLE) {
            activity.imagePager.setVisibility(View.GONE);
        }
        if (activity.imagePreview.getVisibility() == View.GONE) {
            activity.imagePreview.setVisibility(View.VISIBLE);
        }
        activity.imagePreview.setImageBitmap(bitmap);
        // Width/height as a float; 1.0f keeps the division from truncating. For example, 640x1136
        // gives about 0.563.
        activity.coordinate = bitmap.getWidth() * 1.0f / bitmap.getHeight();
        activity.attach = new SecreatAttach(imagePath, SecreatAttach.AttachType.IMAGE, 0, 0);
        // Clearing attachName makes PublishSubmitClick upload this new attachment instead of
        // publishing with a stale name.
        activity.attachName = null;
        activity.updateSendButton();
    }
}
