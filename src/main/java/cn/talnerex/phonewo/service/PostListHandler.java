/*
 * Parses a post or member list and reports it through onGroupMembersLoaded. A nonzero screening
 * code reports -1 with a null list. Otherwise the JSON code decides whether the list is parsed,
 * and a JSON parse failure sends no callback.
 */
package cn.talnerex.phonewo.service;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talnerex.phonewo.service.http.ErrorCallback;
import cn.talnerex.phonewo.service.http.HttpParamsBuilder;

class PostListHandler implements ErrorCallback {
    final AlbumService owner;
    final int type;
    final String key;
    /**
     * Forwarded only on the parsed path; the failure path always passes false.
     */
    final boolean append;

    PostListHandler(AlbumService service, int i, String s, boolean z) {
        this.owner = service;
        this.type = i;
        this.key = s;
        this.append = z;
    }

    @Override
    public void onResponse(String response) {
        int code = AlbumService.toErrorCode(response);
        if (code == 0) {
            try {
                JSONObject json = new JSONObject(response);
                int resultCode = 0;
                // Starts empty, so a nonzero JSON code is reported with an empty list rather than
                // null.
                ArrayList list = new ArrayList();
                resultCode = json.optInt("code");
                if (resultCode == 0) {
                    // The stored type selects how parsePostList reads the entries.
                    list = HttpParamsBuilder.parsePostList(type, json);
                }
                owner.httpHandler.onGroupMembersLoaded(key, resultCode, list, append);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A nonzero screening code is reported as -1 with a null list and no append.
            owner.httpHandler.onGroupMembersLoaded(key, -1, null, false);
        }
    }
}
