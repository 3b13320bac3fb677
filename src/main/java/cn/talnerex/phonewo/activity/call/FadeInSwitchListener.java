/*
 * Listener for the end of an animation on the call screen. It switches from the default layout to
 * the keypad layout and fades the keypad in from fully transparent to opaque over 400 ms.
 */
package cn.talnerex.phonewo.activity.call;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

class FadeInSwitchListener implements Animation.AnimationListener {
	
	final CalllandAct activity;

	FadeInSwitchListener(final CalllandAct activity) {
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
		// The default layout is removed from layout (GONE, not just hidden) before the keypad's
		// fade-in starts.
		activity.defaultLayout.setVisibility(View.GONE);
		activity.keyboardLayout.setVisibility(View.VISIBLE);
		AnimationSet animationSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(400);
		animationSet.addAnimation(alphaAnimation);
		activity.keyboardLayout.startAnimation(animationSet);
		// KeyboardFadeInListener is the same follow-up used by FadeBackSwitchListener, here
		// attached to the keypad's fade.
		animationSet.setAnimationListener(new KeyboardFadeInListener(activity));
	}
}
