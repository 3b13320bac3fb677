package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.service.http.HttpCallback;

// Passes the result value on success, or an empty string on failure, to the handler.
class ResultCallbackAdapter implements HttpCallback {
    final AlbumService owner;
    final int type;

    ResultCallbackAdapter(AlbumService service, int i) {
        this.owner = service;
        this.type = i;
    }

    @Override
    public void onResult(String key, int code, String fromWho) {
        // type goes in the album id position. Failure sends an empty string, never null.
        if (code == 0) {
            owner.httpHandler.onZoneBackgroundSet(fromWho, type);
        } else {
            owner.httpHandler.onZoneBackgroundSet("", type);
        }
    }
}
