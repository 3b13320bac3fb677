package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.service.http.ErrorCallback;
import cn.talnerex.phonewo.service.http.HttpCallback;

// Wraps an HttpCallback and forwards the parsed error code with the given key and value.
final class StringResultAdapter implements ErrorCallback {
    final HttpCallback callback;
    final String key;
    final String value;

    StringResultAdapter(HttpCallback callback, String key, String value) {
        this.callback = callback;
        this.key = key;
        this.value = value;
    }

    @Override
    public void onResponse(String response) {
        // Non-zero codes are forwarded unchanged; with a null callback the result is dropped.
        int errorCode = AlbumService.toErrorCode(response);
        if (callback != null) {
            callback.onResult(key, errorCode, value);
        }
    }
}
