/*
 * View helpers. Background and alpha calls pick the API that the running SDK offers. Cross-fades
 * wrap the view's current drawable and the new one in a TransitionDrawable. flipView starts a
 * 0→90° rotation whose FlipAnimationListener holds the view, the callback and a 90→0° rotation
 * that finishes the turn.
 */
package cn.talnerex.phonewo.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import cn.talnerex.phonewo.custom_view.Rotate3dAnimation;
import cn.talnerex.phonewo.service.image_loader.DefaultBgDrawable;

public final class ViewAnimUtils {
  static final int sdkInt = Build.VERSION.SDK_INT;

  public static final <T extends View> T findView(View container, int id) {
    // The cast is unchecked, so a wrong target type fails with ClassCastException where the result
    // is assigned.
    return (T) container.findViewById(id);
  }

  public static final <T extends View> T findActivityView(Activity act, int id) {
    return (T) act.findViewById(id);
  }

  public ViewAnimUtils() {
  }

  public static void setBackgroundCompat(View v, Drawable d) {
    // View.setBackground exists only from API 16, so older versions use setBackgroundDrawable.
    if (sdkInt >= 16) {
      v.setBackground(d);
    } else {
      v.setBackgroundDrawable(d);
    }
  }

  /**
   * Sets the visibility only if it differs from the current one.
   * @return whether the visibility was changed
   */
  public static boolean setVisibilityChanged(View view, int visibility) {
    boolean changed = false;
    if (view.getVisibility() != visibility) {
      view.setVisibility(visibility);
      changed = true;
    }
    return changed;
  }

  public static boolean isVisible(View v) {
    return v.getVisibility() == View.VISIBLE;
  }

  public static void setAlphaCompat(View v, float alpha) {
    // Before Honeycomb a View has no setAlpha, so a zero-length animation kept with fillAfter
    // holds the alpha. It replaces any animation already running on the view.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
      AlphaAnimation a =  new AlphaAnimation(alpha, alpha);
      a.setDuration(0);
      a.setFillAfter(true);
      v.startAnimation(a);
    } else {
      if (alpha != v.getAlpha()) {
        v.setAlpha(alpha);
      }
    }
  }

  public static void crossFadeBackground(View iv, Drawable toDrawable, int duration) {
    TransitionDrawable tdw = makeTransition(iv.getBackground(), toDrawable);
    ViewAnimUtils.setBackgroundCompat(iv, tdw);
    tdw.startTransition(duration);
  }

  public static void crossFadeImage(ImageView iv, Drawable toDrawable, int duration) {
    TransitionDrawable tdw = makeTransition(iv.getDrawable(), toDrawable);
    iv.setImageDrawable(tdw);
    tdw.startTransition(duration);
  }

  public static void crossFadeBitmap(ImageView iv, Bitmap toBitmap, int duration) {
    crossFadeImage(iv, new BitmapDrawable(iv.getResources(), toBitmap), duration);
  }

  private static TransitionDrawable makeTransition(Drawable fromDrawable, Drawable toDrawable) {
    // With no current drawable, the fade starts from DefaultBgDrawable.
    if(fromDrawable == null){
      fromDrawable = new DefaultBgDrawable();
    } else if (fromDrawable instanceof TransitionDrawable) {
      // When a fade is repeated, the earlier transition's target layer becomes the new start, so
      // transitions don't nest.
      fromDrawable = ((TransitionDrawable)fromDrawable).getDrawable(1);
    }
    Drawable[] layers = new Drawable[]{
        fromDrawable,
        toDrawable
    };
    TransitionDrawable tdw = new TransitionDrawable(layers);
    // With cross-fade on, the old layer fades out while the new one fades in, rather than the new
    // one being drawn over it.
    tdw.setCrossFadeEnabled(true);
    return tdw;
  }

  private static Interpolator accelerateInterpolator = new AccelerateInterpolator();
  private static Interpolator decelerateInterpolator = new DecelerateInterpolator();

  public static void flipView(View v, int duration, ViewCallback cb) {
    // The pivot comes from the current size, so the view must already be laid out. Before layout
    // both sizes are 0 and it turns about its corner.
    float centerX = v.getWidth() / 2.0F;
    float centerY = v.getHeight() / 2.0F;
    float depthZ = 310.0F;
    Rotate3dAnimation rotation = new Rotate3dAnimation(0, 90, centerX, centerY, depthZ, true);
    rotation.setDuration(duration);
    // fillAfter keeps the view edge-on at 90° until the second half starts. Each half takes
    // duration, so a full flip takes twice that.
    rotation.setFillAfter(true);
    rotation.setInterpolator(accelerateInterpolator);

    Rotate3dAnimation rotation2 = new Rotate3dAnimation(90, 0, centerX, centerY, depthZ, false);
    rotation2.setDuration(duration);
    rotation2.setFillAfter(true);
    rotation2.setInterpolator(decelerateInterpolator);

    rotation.setAnimationListener(new FlipAnimationListener(v, cb, rotation2));
    v.startAnimation(rotation);
  }

}
