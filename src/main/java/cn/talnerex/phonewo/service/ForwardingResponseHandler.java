/*
 * Hands each raw response string unchanged to the HttpRequest given at construction, which decodes
 * it itself.
 */
package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.service.http.ErrorCallback;
import cn.talnerex.phonewo.service.http.HttpRequest;

// Forwards the raw response to the request that handles it.
class ForwardingResponseHandler implements ErrorCallback {
    final AlbumService owner;
    final HttpRequest handler;

    ForwardingResponseHandler(AlbumService service, HttpRequest handler) {
        this.owner = service;
        this.handler = handler;
    }

    @Override
    public void onResponse(String s) {
        // No checks are made here, so handler must be non-null.
        handler.handleResponse(s);
    }
}
