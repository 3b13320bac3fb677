/*
 * Sends a user-operation result code to the owner's httpHandler with the stored key and requestId.
 * Screening codes 0 and 1 are refined to the JSON result code, other codes are forwarded directly,
 * and any parsing error yields -1.
 */
package cn.talnerex.phonewo.service;

import org.json.JSONObject;

import cn.talnerex.phonewo.service.http.ErrorCallback;

class CodeOnlyRetryResponseHandler implements ErrorCallback {
    final AlbumService owner;
    final String key;
    final int requestId;

    CodeOnlyRetryResponseHandler(AlbumService service, String s, int i) {
        this.owner = service;
        this.key = s;
        this.requestId = i;
    }

    @Override
    public void onResponse(String response) {
        int code = AlbumService.toErrorCode(response);
        // Any code other than 0 or 1 is forwarded without looking at the JSON.
        if (code == 1 || code == 0) {
            try {
                JSONObject json = new JSONObject(response);
                code = AlbumService.getResultCode(json);
            } catch (Exception e) {
                e.printStackTrace();
                // A parse error overrides the screening code with -1.
                code = -1;
            }
        }
        // The constant 1414 is passed as the second argument on each call.
        owner.httpHandler.onUserOperationResult(key, 1414,
                code, requestId);
    }
}
