package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.service.http.ErrorCallback;
import cn.talnerex.phonewo.service.http.HttpCallback;

// Wraps an HttpCallback and delivers the parsed response code with the given key and value.
final class StringResultCallback implements ErrorCallback {
    final HttpCallback callback;
    final String key;
    final String value;

    StringResultCallback(HttpCallback callback, String key, String value) {
        this.callback = callback;
        this.key = key;
        this.value = value;
    }

    @Override
    public void onResponse(String response) {
        // Non-zero codes are passed on unchanged. With a null callback the result is dropped.
        int code = AlbumService.toErrorCode(response);
        if (callback != null) {
            callback.onResult(key, code, value);
        }
    }
}
