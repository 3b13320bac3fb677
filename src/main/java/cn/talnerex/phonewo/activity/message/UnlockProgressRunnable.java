/*
 * Animates the unlock progress bar, then decrypts the letter and reveals or rejects it. Each run
 * adds one to tickCount and reposts itself after 10 ms until the count reaches 100; the next run
 * decrypts with the activity's password, content and verify text. On success the text and lock
 * icon fade out over 500 ms before ShowUnlockedRunnable shows the result.
 */
package cn.talnerex.phonewo.activity.message;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import cn.talnerex.phonewo.StringRes2;

class UnlockProgressRunnable implements Runnable {

    final EcryptedLetterExamine activity;

    UnlockProgressRunnable(EcryptedLetterExamine examine) {
        this.activity = examine;
    }

    @Override
    public void run() {
        // Example: starting at 0, runs 1 to 100 raise the bar to 100, and run 101 decrypts.
        if (activity.tickCount < 100) {
            activity.tickCount++;
            activity.progressBar.setSecondaryProgress(activity.tickCount);
            try {
                activity.getMessageHandler().postDelayed(UnlockProgressRunnable.this, 10);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            activity.decryptResult = activity.decryptContent(activity.password, activity.content, activity.verifyText);
            // The content is replaced even on failure, with whatever the result carries.
            activity.content = activity.decryptResult.content;
            if (activity.decryptResult.success) {
                AnimationSet animationSet = new AnimationSet(true);
                activity.progressContainer.setVisibility(View.GONE);
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.00f);
                animation.setDuration(500);
                animationSet.addAnimation(animation);

                activity.contentView.startAnimation(animationSet);
                activity.lockIcon.startAnimation(animationSet);
                activity.getMessageHandler().postDelayed(new ShowUnlockedRunnable(UnlockProgressRunnable.this), 500);
            } else {
                // On failure only the bar hides and the wrong-password text shows.
                activity.decodeView.setText(StringRes2.mi_ma_cuo_wu_jie_mi_shi_bai);
                activity.progressBar.setVisibility(View.GONE);
            }
            // Only a 1001 letter with a positive duration starts its countdown, and only on success.
            if (activity.decryptResult.success) {
                if (activity.messageType == 1001) {
                    if (activity.duration > 0) {
                        activity.startTimer();
                    }
                }
            }
        }
    }
}
