/*
 * Animates the CropView image toward a target offset and scale. onPreExecute records the current
 * scales and stores the matrix in savedMatrix. The background thread then publishes nine
 * interpolated frames of translation and scale change, and the UI thread applies each frame
 * relative to savedMatrix. finishScale commits the last matrix and clears isBusy only when the
 * image lines up with the crop rect.
 */
package cn.talnerex.phonewo.activity.media.crop;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;

import cn.talnerex.phonewo.activity.media.MediaUtils2;

// Fit image to frame
class ScaleTask extends AsyncTask<Float, Float, Void> {
    final CropView view;
    private Matrix matrix           = new Matrix();
    private float  startScaleX      = 1;
    private float  startScaleY      = 1;

    ScaleTask(CropView view) {
        this.view = view;
    }

    @Override
    protected Void doInBackground(Float... parameters) {

        float tx = 0;
        float ty = 0;
        float sc = 0;

        // Two values translate only, with a scale change of 0; three or more also scale; fewer
        // than two return at once.
        if (parameters.length == 2) {
            tx = parameters[0];
            ty = parameters[1];
        } else if (parameters.length > 2) {
            tx = parameters[0];
            ty = parameters[1];
            sc = parameters[2];
        } else
            return null; // bad parameters

        // Frames run 9, 18, up to 81, so nine frames are published.
        int numberOfFrames  = 0x09;
        int maxFrames       = 0x51;

        do {

            float scale = MediaUtils2.interpolate(numberOfFrames);
            Float progress[] = new Float[] {
                    scale * tx,
                    scale * ty,
                    scale * sc,
                    scale * sc
            };

            publishProgress(progress);
            numberOfFrames += 0x09;

            try { Thread.sleep(20);}
            catch (InterruptedException e) {
                e.printStackTrace();
            }

        } while(numberOfFrames <= maxFrames);

        // While the view is still busy, one last frame lands exactly on the target, whatever
        // interpolate returned.
        if (view.isBusy)
            publishProgress(tx, ty, sc, sc);

        return null;
    }

    @Override
    protected void onPreExecute() {

        view.isBusy    = true;
        Matrix current = view.imageView.getImageMatrix();

        try {
            startScaleX = MediaUtils2.getScaleX(current);
            startScaleY = MediaUtils2.getScaleY(current);

        } catch (Error e) {
            view.updateImageMatrix(view.savedMatrix, true);
            cancel(true);
            view.isBusy = false;
        }

        view.savedMatrix.set(current);
    }

    @Override
    protected void onProgressUpdate(Float... progress) {
        applyScaleStep(progress);
    }

    @Override
    protected void onPostExecute(Void result) {
        finishScale(result);
    }

    protected void applyScaleStep(Float... progress) {

        matrix.set(view.savedMatrix);
        matrix.postTranslate(progress[0], progress[1]);
        // The third value is added to the current scale: a start scale of 2 with a value of 1
        // gives a factor of 1.5, ending at a scale of 3.
        matrix.postScale((startScaleX + progress[2]) / startScaleX, (startScaleY + progress[3]) / startScaleY, view.center.x, view.center.y);

        view.updateImageMatrix(matrix, false);
    }

    protected void finishScale(Void result) {
        RectF mappedRect = new RectF(view.originalRect);
        matrix.mapRect(mappedRect, view.originalRect);
        int sx = MediaUtils2.getHorizontalOffset(mappedRect, view.cropRect);
        int sy = MediaUtils2.getVerticalOffset(mappedRect, view.cropRect);

        // Any remaining offset keeps isBusy true.
        if (sx == 0 && sy == 0) {
            view.isBusy    = false;
            view.firstMove = true;
        }

        view.updateImageMatrix(matrix, true);
        view.savedMatrix.set(matrix);
        view.tempMatrix.set(matrix);
    }
}
