package cn.talnerex.phonewo.activity.call;

import android.view.animation.Animation;

/**
 * When the keypad or the default layout has faded in, the switch is over and toggling is accepted
 * again.
 */
class KeyboardFadeInListener implements Animation.AnimationListener {

	final CalllandAct activity;

	KeyboardFadeInListener(final CalllandAct activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.isAnimating = false;
	}
}
