/*
 * Turns a raw response into an error code with the two-argument toErrorCode and hands it, with the
 * stored key and value, to an optional HttpCallback.
 */
package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.service.http.ErrorCallback;
import cn.talnerex.phonewo.service.http.HttpCallback;

class BoolResultAdapter implements ErrorCallback {
    final AlbumService owner;
    /**
     * May be null, in which case the computed result is discarded.
     */
    final HttpCallback callback;
    final String key;
    final String value;

    BoolResultAdapter(AlbumService service, HttpCallback httpcallback,
                      String s, String s1) {
        this.owner = service;
        this.callback = httpcallback;
        this.key = s;
        this.value = s1;
    }

    @Override
    public void onResponse(String s) {
        // Uses the overload with the extra true argument, while the one-argument form is used by
        // the other handlers here.
        int result = AlbumService.toErrorCode(s, true);
        if (callback != null) {
            callback
                    .onResult(
                            key, result,
                            value);
        }
    }
}
