/*
 * Listener for the end of an animation on the call screen. It switches from the keypad layout back
 * to the default layout and fades the default layout in from fully transparent to opaque over 400
 * ms.
 */
package cn.talnerex.phonewo.activity.call;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

class FadeBackSwitchListener implements Animation.AnimationListener {
	
	final CalllandAct activity;
	
	FadeBackSwitchListener(final CalllandAct activity) {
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
		// Visibility is swapped before the fade starts, so the fade plays on a view that is
		// already shown.
		activity.defaultLayout.setVisibility(View.VISIBLE);
		activity.keyboardLayout.setVisibility(View.GONE);
		AnimationSet animationSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(400);
		animationSet.addAnimation(alphaAnimation);
		activity.defaultLayout.startAnimation(animationSet);
		// The follow-up listener is attached to the new fade, so KeyboardFadeInListener reacts
		// when the default layout finishes appearing.
		animationSet.setAnimationListener(new KeyboardFadeInListener(activity));
	}
}
