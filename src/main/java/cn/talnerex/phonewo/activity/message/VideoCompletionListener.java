package cn.talnerex.phonewo.activity.message;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPreviewAct activity;

    VideoCompletionListener(VideoPreviewAct act) {
        activity = act;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Looping restarts playback and resets the progress bar to 0. Otherwise playback is over
        // and the stop hook runs.
        if (activity.loop) {
            activity.videoView.start();
            activity.onVideoStart();
            activity.progressBar.setProgress(0);
        } else {
            activity.onVideoStop();
        }
    }
}
