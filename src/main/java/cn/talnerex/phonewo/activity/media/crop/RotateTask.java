/*
 * Animates a quarter turn of the CropView image about its center. The background thread publishes
 * angles in 10-degree steps every 20 ms, and the UI thread applies each step on top of
 * savedMatrix. isAnimating stays true from the start of the turn to its end.
 */
package cn.talnerex.phonewo.activity.media.crop;

import android.graphics.Matrix;
import android.os.AsyncTask;

final class RotateTask extends AsyncTask<Integer, Integer, Void> {
    final CropView view;
    private Matrix matrix = new Matrix();

    RotateTask(CropView view) {
        this.view = view;
    }

    @Override
    protected Void doInBackground(Integer... angleDirection) {

        int direction = angleDirection[0];
        int incrementAngle = 0;

        do {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Nine steps: direction 1 gives 10 up to 90, and direction -1 gives -10 down to -90.
            publishProgress(direction * (incrementAngle += 10));
        } while (incrementAngle < 90);
        return null;
    }

    @Override
   protected void onPreExecute() {
        view.isAnimating = true;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        applyRotationStep(progress);
    }

    @Override
    protected void onPostExecute(Void result) {
        finishRotation(result);
    }

    protected void applyRotationStep(Integer... progress) {

        // Each step restarts from savedMatrix, so its angle is absolute and is not added to the
        // previous step.
        matrix.set(view.savedMatrix);
        matrix.postRotate((float) progress[0], view.center.x, view.center.y);

        view.updateImageMatrix(matrix, Math.abs((float) progress[0]) == 90);
    }

    protected void finishRotation(Void result) {
        view.isAnimating = false;
        view.firstMove   = true;

        // Commits the finished matrix as the base for later moves and rotations.
        view.savedMatrix.set(view.imageView.getImageMatrix());
        view.tempMatrix.set(view.savedMatrix);
    }

}
