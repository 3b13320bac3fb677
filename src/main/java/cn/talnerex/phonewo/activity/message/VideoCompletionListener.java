package cn.talnerex.phonewo.activity.message;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPreviewAct activity;

    VideoCompletionListener(VideoPreviewAct act) {
        activity = act;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Looping restarts playback and resets the progress bar to 0. Otherwise the root views are
        // restored.
        if (activity.loopPlayback) {
            activity.videoView.start();
            activity.initViews();
            activity.progressBar.setProgress(0);
        } else {
            activity.initRootViews();
        }
    }
}
