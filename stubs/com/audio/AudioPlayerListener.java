package com.audio;

/**
 * Stand-in for the audio library's player callbacks; each gets the path that was played.
 */
public interface AudioPlayerListener {

    void onPlayStarted(String path);

    void onPlayCompleted(String path);

    void onPlayError(String path);
}
