/*
 * Sends a single success or failure notification through onThreadMessageSent, echoing the stored
 * key, type and extra values.
 */
package cn.talnerex.phonewo.service;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talnerex.phonewo.service.http.ErrorCallback;

// Interprets the result payload (status + path) and notifies the handler.
class DownloadResultHandler implements ErrorCallback {
    final AlbumService owner;
    final String key;
    final int type;
    final int extra;

    DownloadResultHandler(AlbumService service, String s, int i, int i1) {
        this.owner = service;
        this.key = s;
        this.type = i;
        this.extra = i1;
    }

    @Override
    public void onResponse(String response) {
        try {
            // A null or empty response skips parsing and falls through to the failure callback
            // below.
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                String status = json.optString("status");
                String filePath = json.optString("path");
                // Only an exact "success" counts; for example, {"status":"fail","path":"p"}
                // reports false but still passes "p" as the path.
                owner.httpHandler.onThreadMessageSent(
                        key, type, "success".equals(status),
                        filePath, extra);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached for an empty response or malformed JSON; the path is null.
        owner.httpHandler.onThreadMessageSent(key, type, false, null, extra);
    }
}
