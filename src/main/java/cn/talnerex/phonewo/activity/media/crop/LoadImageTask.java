/*
 * Decodes an image path on a background thread, reads its rotation, and hands both to a CropView
 * on the UI thread, then fades out the view's loading indicator. The view is held weakly, so a
 * view that has been collected skips both decoding and applying.
 */
package cn.talnerex.phonewo.activity.media.crop;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.talnerex.phonewo.activity.media.MediaUtils2;

import java.lang.ref.WeakReference;

final class LoadImageTask extends AsyncTask<String, Void, LoadResult> {

    private boolean             mirror;
    private WeakReference<CropView> viewRef;

    public LoadImageTask(CropView view, boolean mirror) {
        this.viewRef = new WeakReference<CropView>(view);
        this.mirror  = mirror;
    }

    @Override
    protected LoadResult doInBackground(String... path) {

        LoadResult result = null;
        CropView view = viewRef.get();

        if (view != null) {
            result = new LoadResult();

            // Only path[0] is used; the fixed limits are passed to decodeBitmap as given.
            result.bitmap = MediaUtils2.decodeBitmap(path[0], Bitmap.Config.RGB_565, 1200, 1440000);

            // Rotation is read only for a decoded bitmap; a failed decode keeps rotation at 0.
            if (result.bitmap == null)
                result.rotation = 0;
            else
                result.rotation = MediaUtils2.readRotation(path[0]);
        }

        return result;
    }

    @Override
    protected void onPostExecute(LoadResult result) {
        applyLoadResult(result);
    }

    protected void applyLoadResult(LoadResult result) {

        CropView view = viewRef.get();

        if (view != null) {

            // A failed decode reports error -5 instead of setting a bitmap; the fade-out runs
            // either way.
            if (result.bitmap == null)
                view.reportError(-5);
            else
                view.setRotatedBitmap(result.bitmap, result.rotation, mirror);

            Animation fadeOut = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_out);
                      fadeOut.setAnimationListener(new LoadFadeOutListener(this, view));

            view.loadingView.startAnimation(fadeOut);
        }

    }
}
