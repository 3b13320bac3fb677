package cn.talnerex.phonewo.activity.call;

import android.view.animation.Animation;

/**
 * When the keypad has faded in, the switch is over and toggling is accepted again.
 */
class KeyboardFadeInListener implements Animation.AnimationListener {

	final FadeInSwitchListener outer;

	KeyboardFadeInListener(final FadeInSwitchListener outer) {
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
