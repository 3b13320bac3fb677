/*
 * Plays one file at a time. start releases any earlier MediaPlayer, and finished ignores callbacks
 * from a player that is no longer current, so a stopped or replaced clip reports nothing. A file
 * that fails to open reports onPlayError from inside start.
 */
package com.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Stand-in for the audio library's file player, over MediaPlayer. start plays the data source on
 * the stream type given and reports onPlayStarted, then onPlayCompleted at the end or onPlayError
 * when the file can't be played; stop ends playback without a callback.
 */
public class AudioPlayer {

    private MediaPlayer player;
    private String source;
    private int streamType = AudioManager.STREAM_MUSIC;
    private AudioPlayerListener listener;

    public void setDataSource(String path) {
        this.source = path;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setListener(AudioPlayerListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        final String path = source;
        releasePlayer();
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finished(mp, path, false);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                finished(mp, path, true);
                return true;
            }
        });
        try {
            player.setAudioStreamType(streamType);
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            finished(player, path, true);
            return;
        }
        if (listener != null) {
            listener.onPlayStarted(path);
        }
    }

    public synchronized void stop() {
        releasePlayer();
    }

    public synchronized int getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public synchronized boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    private void finished(MediaPlayer mp, String path, boolean error) {
        synchronized (this) {
            if (mp != player) {
                return;
            }
            releasePlayer();
        }
        if (listener != null) {
            if (error) {
                listener.onPlayError(path);
            } else {
                listener.onPlayCompleted(path);
            }
        }
    }

    private void releasePlayer() {
        if (player != null) {
            MediaPlayer mp = player;
            player = null;
            try {
                mp.stop();
            } catch (IllegalStateException e) {
            }
            mp.release();
        }
    }
}
