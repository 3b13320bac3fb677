/*
 * Starts the activity's animation just before each draw of the view it observes; returning true
 * lets the draw proceed.
 */
package cn.talnerex.phonewo.activity.message;

import android.view.ViewTreeObserver;

class StartAnimationOnPreDraw implements ViewTreeObserver.OnPreDrawListener{

    final StartVoicePlaybackRunnable task;

    StartAnimationOnPreDraw(StartVoicePlaybackRunnable task) {
        this.task = task;
    }

    @Override
    public boolean onPreDraw() {
        task.activity.animation.start();
        return true;
    }
}
