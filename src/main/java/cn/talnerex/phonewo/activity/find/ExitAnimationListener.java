package cn.talnerex.phonewo.activity.find;

import android.app.Activity;
import android.view.animation.Animation;

/**
 * Closes a sheet's screen (the publish entry, a group operation sheet) once the sheet has slid
 * out, with no window transition of its own.
 */
public class ExitAnimationListener implements Animation.AnimationListener {
    final Activity activity;

    public ExitAnimationListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
