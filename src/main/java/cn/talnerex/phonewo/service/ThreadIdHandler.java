/*
 * Converts a thread-read response into a 0 or -1 result and reports it through onThreadMessageRead
 * with the response's thread_id.
 */
package cn.talnerex.phonewo.service;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talnerex.phonewo.service.http.ErrorCallback;

class ThreadIdHandler implements ErrorCallback {
    final String key;
    final AlbumService owner;

    ThreadIdHandler(AlbumService service, String s) {
        this.owner = service;
        this.key = s;
    }

    @Override
    public void onResponse(String result) {
        try {
            JSONObject json = new JSONObject(result);
            int code = json.optInt("code");
            String threadId = json.optString("thread_id");
            // Codes 0, 1 and -2 all map to 0; anything else, for example 3 or a missing code,
            // stays -1.
            int result_code = -1;
            if (code == 1 || code == 0) {
                result_code = 0;
            } else if (code == -2) {
                result_code = 0;
            }
            owner.httpHandler.onThreadMessageRead(key, threadId, result_code);
        } catch (JSONException e) {
            // Malformed JSON only prints a trace; no callback is made.
            e.printStackTrace();
        }
    }
}
