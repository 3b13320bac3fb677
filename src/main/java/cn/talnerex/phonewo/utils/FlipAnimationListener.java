package cn.talnerex.phonewo.utils;

import android.view.View;
import android.view.animation.Animation;

/**
 * Second half of ViewAnimUtils.flipView: when the first rotation ends, the callback gets the
 * view and nextAnimation starts on it (posted, see AnimationEndRunnable).
 */
class FlipAnimationListener implements Animation.AnimationListener {
  final View view;
  final ViewCallback callback;
  final Animation nextAnimation;

  FlipAnimationListener(View view, ViewCallback callback, Animation nextAnimation) {
    this.view = view;
    this.callback = callback;
    this.nextAnimation = nextAnimation;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    view.post(new AnimationEndRunnable(this));
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
