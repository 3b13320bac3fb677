package cn.talnerex.phonewo.activity.call;

import android.view.animation.Animation;

/**
 * When the default layout has faded in, the switch is over and toggling is accepted again.
 */
class DefaultLayoutFadeInListener implements Animation.AnimationListener {

	final FadeBackSwitchListener outer;

	DefaultLayoutFadeInListener(final FadeBackSwitchListener outer) {
		this.outer = outer;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		outer.activity.isAnimating = false;
	}
}
