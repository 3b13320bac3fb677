/*
 * Blinks the cell at the last typed password digit by rerunning itself every 700 ms on the
 * activity's handler, counting ticks in retryState.
 */
package cn.talnerex.phonewo.activity.message;

import android.view.View;

class BlinkCursorRunnable implements Runnable {

    final EcryptedLetterPassword activity;

    BlinkCursorRunnable(EcryptedLetterPassword password) {
        activity = password;
    }

    @Override
    public void run() {
        for (int i = 0; i < 6; i++) {
            activity.digitViews[i].setVisibility(View.VISIBLE);
        }
        // With an empty password the cursor sits on the first cell.
        int cursorIndex = activity.password.length() - 1;
        if (cursorIndex < 0)
            cursorIndex = 0;
        // Ticks 0 and 1 show the cell, then even ticks hide it: tick 2 hides it, 3 shows it, 4
        // hides it.
        if (activity.retryState % 2 == 0 && activity.retryState != 0) {
            activity.digitViews[cursorIndex].setVisibility(View.INVISIBLE);
        } else
            activity.digitViews[cursorIndex].setVisibility(View.VISIBLE);
        activity.retryState++;
        try {
            if (activity.handler != null) {
                activity.handler.postDelayed(this, 700);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
