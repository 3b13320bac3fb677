/*
 * Runs a combined scale and move animation between a small source avatar and this full-size view.
 * setup must be called before the first layout with a positive width, or the entry animation is
 * skipped for good, because onLayout tries the entry only once. exit builds the reverse animation,
 * keeps its end state and finishes the activity from onAnimationEnd, or finishes at once when no
 * animation can be built. The exiting flag makes sure only one exit starts, however many taps
 * arrive.
 */
package cn.talnerex.phonewo.custom_view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import cn.talnerex.phonewo.AnimRes;

/**
 * Full-size avatar of the preview screen. It grows out of the small avatar it was opened from
 * (its screen position and width, given to setup) and shrinks back into it on exit, which closes
 * the screen. A tap exits; a long press goes to the listener.
 */
public class AvatarAnimationView extends ImageView implements View.OnClickListener, View.OnLongClickListener,
        Animation.AnimationListener {

    private static final int DURATION = 300;

    private Activity activity;
    private int startWidth;
    private PointF startPoint;
    private LongPressListener longPressListener;
    /**
     * Set on the first layout with a width, even when no entry animation could be built, so the
     * entry never runs twice.
     */
    private boolean entered;
    /**
     * Set by the first exit call and never cleared, so later taps and calls do nothing.
     */
    private boolean exiting;

    public AvatarAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public void setup(Activity activity, int startWidth, PointF startPoint) {
        this.activity = activity;
        this.startWidth = startWidth;
        this.startPoint = startPoint;
    }

    public void setOnLongPressListener(LongPressListener listener) {
        this.longPressListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!entered && getWidth() > 0) {
            entered = true;
            Animation animation = buildAnimation(true);
            if (animation != null) {
                startAnimation(animation);
            }
        }
    }

    /**
     * Shrinks back to the small avatar and then finishes the screen.
     */
    public void exit() {
        if (exiting) {
            return;
        }
        exiting = true;
        Animation animation = buildAnimation(false);
        if (animation == null) {
            finishActivity();
            return;
        }
        // Keeps the shrunken state after the last frame, so the full image does not jump back
        // before the activity closes.
        animation.setFillAfter(true);
        animation.setAnimationListener(this);
        startAnimation(animation);
    }

    private Animation buildAnimation(boolean enter) {
        if (startPoint == null || startWidth <= 0 || getWidth() <= 0) {
            return null;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Ratio of the small avatar's width to this view's width; e.g. a 100 px avatar and a 500
        // px view give 0.2.
        float scale = startWidth / (float) getWidth();
        // Offset from this view's top-left on screen to the avatar's point; scaling pivots on the
        // top-left corner, so that corner is what lines up with startPoint.
        float dx = startPoint.x - location[0];
        float dy = startPoint.y - location[1];
        // True makes both parts share the set's interpolator, so scale and move stay in step.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(enter ? new ScaleAnimation(scale, 1, scale, 1) : new ScaleAnimation(1, scale, 1, scale));
        set.addAnimation(enter ? new TranslateAnimation(dx, 0, dy, 0) : new TranslateAnimation(0, dx, 0, dy));
        set.setDuration(DURATION);
        return set;
    }

    private void finishActivity() {
        if (activity != null) {
            activity.finish();
            // Called right after finish, so the avatar fade animations replace the screen's
            // default closing transition.
            activity.overridePendingTransition(AnimRes.fade_in_avatar, AnimRes.fade_out_avatar);
        }
    }

    @Override
    public void onClick(View v) {
        exit();
    }

    @Override
    public boolean onLongClick(View v) {
        if (longPressListener != null) {
            longPressListener.onLongPress();
            // Returning true consumes the press, so no click and no exit follow on release; with
            // no listener it returns false and the release still counts as a tap.
            return true;
        }
        return false;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        finishActivity();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
