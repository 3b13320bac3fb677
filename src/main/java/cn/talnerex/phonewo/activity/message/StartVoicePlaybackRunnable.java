package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.custom_view.bubble.TracelessTimerManager;

/**
 * Starts the traceless timer unless this message is already being timed, then arms the animation.
 */
class StartVoicePlaybackRunnable implements Runnable {

    final TracelessVoiceDetailAct activity;

    StartVoicePlaybackRunnable(TracelessVoiceDetailAct act) {
        activity = act;
    }

    @Override
    public void run() {
        // Avoids a second start for a message that is already being timed.
        if (!TracelessTimerManager.getInstance().isPlay(
                activity.message)) {
            TracelessTimerManager.getInstance().start();
        }
        // The animation start waits until the view is about to draw.
        activity.animView.getViewTreeObserver()
                .addOnPreDrawListener(
                        new StartAnimationOnPreDraw(
                                StartVoicePlaybackRunnable.this));
    }
}
