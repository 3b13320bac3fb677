/*
 * Background job that checks and decodes a chosen image file. It holds the activity weakly and
 * stops if that activity is gone. Images under 200 pixels on either side get an error dialog.
 * Otherwise the decoded bitmap is applied and the loading state is cleared, each through
 * runOnUiThread.
 */
package cn.talnerex.phonewo.activity.find;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.utils.ImageUtils;

class LoadImageTask extends WeakRunnable<PublishPrivateTalkAct> {
    final PublishPrivateTalkAct activity;

    final String path;

    LoadImageTask(PublishPrivateTalkAct activity, PublishPrivateTalkAct weakRef, String path) {
        super(weakRef);
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        PublishPrivateTalkAct activity = get();
        if (activity == null) return;
        BitmapFactory.Options op = new BitmapFactory.Options();
        // A bounds-only decode reads the size without allocating pixels.
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, op);
        // If the file cannot be decoded, outWidth stays negative, which also leads to the error
        // dialog.
        if (op.outWidth < 200 || op.outHeight < 200) {
            activity.runOnUiThread(new ShowImageErrorDialogRunnable(this, activity));
        } else {
            final String uri = path;
            final Bitmap bitmap = ImageUtils.decodeBitmap(uri);
            if (bitmap != null) activity.runOnUiThread(new ApplyDecodedImageRunnable(this, activity, bitmap, uri));
            // Posted even when decodeBitmap returns null, so the loading state is always
            // dismissed.
            activity.runOnUiThread(new UpdateLayoutRunnable(this, activity));
        }
    }
}
