/*
 * Animation that drives the dialpad's logo level and popup alpha from a progress value between
 * from and to, and never touches the view's matrix or bounds.
 */
package cn.talnerex.phonewo.custom_view;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import cn.talnerex.phonewo.utils.ViewAnimUtils;

class DialpadAnimation  extends Animation {
    
    /**
     * The logo fills over the first 80% of progress, and the popup fades in over the last 80%,
     * starting at 0.2.
     */
    private static final float CROSSFADE_START_PERCENTAGE = 0.8f;

    float from, to;
    final Dialpad dialpad;
    public DialpadAnimation(Dialpad dialpad, final float from, final float to){
        this.dialpad = dialpad;
        this.from = from;
        this.to   = to;
    }
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear interpolation: from 0 to 1 at time 0.4 gives 0.4.
        final float newValue = from + (to - from) * interpolatedTime;
        final Drawable logo = dialpad.logoDrawable;
        final Drawable popup = dialpad.popupDrawable;
        // The logo level scales into the drawable range 0 to 10000: progress 0.4 gives 10000 ×
        // (0.4 / 0.8) = 5000.
        if (newValue <= CROSSFADE_START_PERCENTAGE) {
            logo.setLevel((int) (
                    10000 * (newValue / CROSSFADE_START_PERCENTAGE)));
        } else {
            // Past 0.8 the level is pinned at 10000, and setLevel is skipped when it is already
            // there.
            if (logo.getLevel() != 10000) {
                logo.setLevel(10000);
            }
        }
        if (dialpad.crossfadeEnabled) {
            final float fadeStart = 1 - CROSSFADE_START_PERCENTAGE;
            // Alpha ramps up from fadeStart 0.2: progress 0.6 gives (0.6 − 0.2) / 0.8 = 0.5, which
            // is drawable alpha 127.
            if (newValue >= fadeStart) {
                final float foregroundAlpha = Math.min(1, (newValue - fadeStart) /
                        (1 - fadeStart));
                popup.setAlpha((int) (255 * foregroundAlpha));
                ViewAnimUtils.setAlphaCompat(dialpad.popupView, foregroundAlpha);
                ViewAnimUtils.setAlphaCompat(dialpad.popupHint, foregroundAlpha);
            } else {
                // Below 0.2 the popup view, the hint and the drawable stay fully transparent.
                ViewAnimUtils.setAlphaCompat(dialpad.popupView, 0);
                ViewAnimUtils.setAlphaCompat(dialpad.popupHint, 0);
                popup.setAlpha(0);
            }
        }
    }
    /**
     * Only drawable levels and alphas change, so no matrix or bounds change is reported.
     */
    @Override
    public boolean willChangeTransformationMatrix() {
        return false;
    }
    @Override
    public boolean willChangeBounds() {
        return false;
    }
}
