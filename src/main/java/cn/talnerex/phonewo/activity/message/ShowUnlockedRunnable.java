/*
 * Shows the decrypted content and the unlocked icon, fading both in from transparent over one
 * second; UnlockProgressRunnable posts it 500 ms after fading them out.
 */
package cn.talnerex.phonewo.activity.message;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import cn.talnerex.phonewo.DrawableResources;

class ShowUnlockedRunnable implements Runnable {

    final UnlockProgressRunnable task;

    ShowUnlockedRunnable(UnlockProgressRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.contentView.setText(task.activity.content);
        task.activity.lockIcon.setImageResource(DrawableResources.ic_unlocked);
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1000);
        animationSet.addAnimation(alphaAnimation);
        // One animation set is shared by both views, so they fade together.
        task.activity.contentView.startAnimation(animationSet);
        task.activity.lockIcon.startAnimation(animationSet);
    }
}
