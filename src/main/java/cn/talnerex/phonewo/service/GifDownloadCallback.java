package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.model.EndpointPair;
import cn.talnerex.phonewo.service.http.DownloadCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Queue;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Handles the result of one download for one pair. All waiting listeners share this one result.
 */
class GifDownloadCallback implements DownloadCallback {

    final GifLoader loader;
    final EndpointPair pair;

    GifDownloadCallback(GifLoader loader, EndpointPair pair) {
        this.loader = loader;
        this.pair = pair;
    }

    @Override
    public void onDownloadResult(String url, int result, String filePath) {
        // Stays null if the download failed or the file cannot be decoded. Listeners are still
        // called, with null.
        GifDrawable drawable = null;
        if (result == 0) {
            try {
                drawable = new GifDrawable(filePath);
            } catch (IOException e) {
            }
        }
        // waitingCallbacks, loadingKey and the queue change together under one lock. Listeners run
        // while the lock is held, so they must not block.
        synchronized (loader.lock) {
            // notify all listeners waiting for this gif, then start the next queued one
            ArrayList<DrawableLoadCallback> listeners = loader.waitingCallbacks.remove(pair);
            if (listeners != null) {
                for (DrawableLoadCallback listener : listeners) {
                    listener.onDrawableLoaded(pair, drawable);
                }
            }
            // Cleared before the next queued pair is started.
            loader.loadingKey = null;
            Queue<EndpointPair> queue = loader.pendingQueue;
            if (!queue.isEmpty()) {
                EndpointPair next = queue.poll();
                new GifLoadTask(loader, next, null).startLoading(next);
            }
        }
    }
}
