/*
 * Continues a flip by giving the owner's callback, if one is set, the view, and then starting the
 * owner's next animation.
 */
package cn.talnerex.phonewo.utils;

class AnimationEndRunnable implements Runnable {
  final FlipAnimationListener owner;

  AnimationEndRunnable(FlipAnimationListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (owner.callback != null) {
      owner.callback.onViewReady(owner.view);
    }

    owner.view.startAnimation(owner.nextAnimation);
  }
}
