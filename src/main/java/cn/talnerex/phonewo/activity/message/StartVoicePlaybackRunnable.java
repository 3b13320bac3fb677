package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.custom_view.bubble.TracelessTimerManager;

/**
 * Starts the traceless timer unless this file is already playing, then arms the animation.
 */
class StartVoicePlaybackRunnable implements Runnable {

    final TracelessVoiceDetailAct activity;

    StartVoicePlaybackRunnable(TracelessVoiceDetailAct act) {
        activity = act;
    }

    @Override
    public void run() {
        // Avoids a second start for a file that is already playing.
        if (!TracelessTimerManager.getInstance().isPlay(
                activity.filePath)) {
            TracelessTimerManager.getInstance().start();
        }
        // The animation start waits until the view is about to draw.
        activity.animView.getViewTreeObserver()
                .addOnPreDrawListener(
                        new StartAnimationOnPreDraw(
                                StartVoicePlaybackRunnable.this));
    }
}
