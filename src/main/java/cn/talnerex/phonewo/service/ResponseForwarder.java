package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.service.http.ErrorCallback;
import cn.talnerex.phonewo.service.http.HttpRequest;

// Forwards the raw response to the request that handles it.
final class ResponseForwarder implements ErrorCallback {
    final HttpRequest handler;

    ResponseForwarder(HttpRequest handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(String response) {
        // handler must not be null; every response goes to it unchanged.
        handler.handleResponse(response);
    }
}
