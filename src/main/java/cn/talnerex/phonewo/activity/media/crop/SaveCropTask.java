/*
 * Crops the CropView's bitmap on a background thread, using a copy of the current image matrix,
 * and writes the result to outputUri when one is set. On the UI thread it passes the bitmap and
 * URI to the callback, then fades out the loading view. Both the view and the callback are held
 * weakly, and a missing view skips all work.
 */
package cn.talnerex.phonewo.activity.media.crop;

import android.graphics.Matrix;
import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.talnerex.phonewo.activity.media.MediaUtils2;

import java.io.File;
import java.lang.ref.WeakReference;

final class SaveCropTask extends AsyncTask<Void, Void, CropResult> {

    private WeakReference<CropCallback> callbackRef;
    private WeakReference<CropView>     viewRef;

    public SaveCropTask(CropView view, CropCallback callback) {
        callbackRef = new WeakReference<CropCallback>(callback);
        viewRef     = new WeakReference<CropView>(view);
    }

    @Override
    protected CropResult doInBackground(Void... nothings) {

        CropResult result = null;
        CropView view = viewRef.get();

        if (view != null) {

            result = new CropResult();

            // With noErrors false the result stays empty, with both bitmap and uri null.
            if (view.noErrors) {

                // Copying the matrix keeps later UI-thread changes out of this crop.
                result.bitmap = view.cropBitmap(view.bitmap, new Matrix(view.imageView.getImageMatrix()));

                if (result.bitmap != null && view.outputUri != null) {

                    boolean noErrors = MediaUtils2.saveBitmap(result.bitmap, view.outputUri.getPath(), view.outputQuality);

                    if (noErrors)
                        result.uri = view.outputUri;
                    else {
                        // A failed save deletes any partial file and leaves uri null.
                        File file = new File(view.outputUri.getPath());

                        if (file.exists())
                            file.delete();
                    }
                }
            }

        }

        return result;
    }


    @Override
    protected void onPostExecute(CropResult result) {
        deliverResult(result);
    }

    protected void deliverResult(CropResult result) {

        CropView view = viewRef.get();

        if (view != null) {

            CropCallback callback = callbackRef.get();

            // The callback is called even with a null bitmap or uri, so callers must check both.
            if (callback != null)
                callback.onCropped(view, result.bitmap, result.uri);

            Animation fadeOut = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_out);
                      fadeOut.setAnimationListener(new SaveFadeOutListener(this, view));

            view.loadingView.startAnimation(fadeOut);
        }
    }
}
