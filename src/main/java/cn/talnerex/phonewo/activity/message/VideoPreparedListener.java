/*
 * Once the video is prepared, clears the loading state, reports the duration and starts playback.
 * For a positive duration it also shows whole seconds and sends message 1 to the activity's
 * handler.
 */
package cn.talnerex.phonewo.activity.message;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoPreviewAct activity;

    VideoPreparedListener(VideoPreviewAct act) {
        activity = act;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.dismissLoadingState();
        activity.onVideoEvent(activity.videoView, mp.getDuration());
        activity.videoView.start();
        activity.onPlaybackEvent(mp.getDuration());
        if (mp.getDuration() > 0) {
            // Example: 12500 ms shows as 12".
            activity.tvDuration.setText((mp.getDuration() / 1000) + "\"");

            activity.getMessageHandler().sendEmptyMessage(1);
        }
    }
}
