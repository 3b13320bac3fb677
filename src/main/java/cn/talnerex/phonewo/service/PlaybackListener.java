/*
 * Callbacks that report playback starting, progressing, stopping, failing or finishing.
 */
package cn.talnerex.phonewo.service;

public interface PlaybackListener {

    void onStopped();

    void onProgress(int paramInt);

    void onStarted();

    void onError();

    void onFinished();
}
