/*
 * Deletes the cached video file when the media player reports an error, so a later load downloads
 * it again instead of reopening it.
 */
package cn.talnerex.phonewo.activity.message;

import android.media.MediaPlayer;

import java.io.File;

class DeleteBrokenFileOnErrorListener implements MediaPlayer.OnErrorListener {

    final VideoPreviewAct activity;
    final String filePath;

    DeleteBrokenFileOnErrorListener(VideoPreviewAct act, String filePath) {
        activity = act;
        this.filePath = filePath;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int arg1, int arg2) {
        File cacheFile = new File(filePath);
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
        // Returning false marks the error as unhandled, so the player then calls its completion
        // listener.
        return false;
    }
}
