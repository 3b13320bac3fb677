/*
 * Reports the outcome of a user operation whose response carries only a code. A screening code of
 * 0 or 1 is replaced by the JSON result code, any other screening code is passed on as is, and a
 * parse failure becomes -1.
 */
package cn.talnerex.phonewo.service;

import org.json.JSONObject;

import cn.talnerex.phonewo.service.http.ErrorCallback;

class CodeOnlyResponseHandler implements ErrorCallback {
    final AlbumService owner;
    final String key;
    final int requestId;

    CodeOnlyResponseHandler(AlbumService service, String s, int i) {
        this.owner = service;
        this.key = s;
        this.requestId = i;
    }

    @Override
    public void onResponse(String response) {
        int code = AlbumService.toErrorCode(response);
        // Both 0 and 1 are treated as parseable replies; any other value skips parsing.
        if (code == 1 || code == 0) {
            try {
                JSONObject json = new JSONObject(response);
                code = AlbumService.getResultCode(json);
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure is reported as -1 rather than the screening value.
                code = -1;
            }
        }
        // The fixed value 1414 is passed as the second argument on every call from this handler.
        owner.httpHandler.onUserOperationResult(key, 1414,
                code, requestId);
    }
}
