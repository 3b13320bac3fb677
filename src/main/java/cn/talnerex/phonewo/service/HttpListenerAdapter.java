/*
 * Adapts an HttpDownloadCallback to HttpListener by tagging each progress and error event with the
 * fixed key given at construction; response bodies are ignored.
 */
package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.service.http.HttpListener;
import cn.talnerex.phonewo.service.http.HttpDownloadCallback;
import cn.talnerex.phonewo.service.http.HttpUtils.HttpErrorType;

class HttpListenerAdapter implements HttpListener {
    private String key;
    private HttpDownloadCallback listener;

    public HttpListenerAdapter(String key, HttpDownloadCallback hs) {
        this.listener = hs;
        this.key = key;
    }

    /**
     * Intentionally empty, so a finished response produces no callback through this adapter.
     */
    @Override
    public void onResponse(String response) {
    }

    @Override
    public void onProgress(int current, int total, int iconType) {
        // A null listener silently drops progress events, and the same holds for errors below.
        if (listener != null) {
            listener.onProgress(key, current, total, iconType);
        }
    }

    @Override
    public void onError(HttpErrorType type) {
        if (listener != null) {
            listener.onError(key, type);
        }
    }
}
