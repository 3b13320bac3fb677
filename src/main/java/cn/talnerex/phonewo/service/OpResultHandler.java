/*
 * Reads code and op_type from a response and passes them, with an empty key, to the owner's
 * httpHandler; malformed JSON only prints a stack trace.
 */
package cn.talnerex.phonewo.service;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talnerex.phonewo.service.http.ErrorCallback;

class OpResultHandler implements ErrorCallback {
    final AlbumService owner;

    OpResultHandler(AlbumService service) {
        this.owner = service;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // Absent fields default to 0.
            int code = json.optInt("code");
            int opType = json.optInt("op_type");
            owner.httpHandler.onBaiduMarkSet("", opType, code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
