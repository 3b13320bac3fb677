/*
 * Reports once per response: either the parsed list with the server's result code, or -1 with a
 * null list. toErrorCode screens the raw text first, and only a 0 from it leads to JSON parsing.
 */
package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.model.AlbumDetailInfoList;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.http.ErrorCallback;
import cn.talnerex.phonewo.service.http.HttpParamsBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

// Parses the per-album detail listing, constructs an AlbumDetailInfoList with paging info
// and the raw honey items, and notifies the album detail callback.
class AlbumDetailHandler implements ErrorCallback {
    final AlbumService owner;
    /**
     * Echoed back unchanged so the receiver can match the result to its request.
     */
    final String key;
    /**
     * Also echoed back unchanged, alongside key.
     */
    final int requestId;

    AlbumDetailHandler(AlbumService service, String s, int i) {
        this.owner = service;
        this.key = s;
        this.requestId = i;
    }

    @Override
    public void onResponse(String response) {
        int code = AlbumService.toErrorCode(response);
        AlbumDetailInfoList value = null;
        if (code == 0) {
            try {
                JSONObject json = new JSONObject(response);
                int resultCode = AlbumService.getResultCode(json);
                boolean hasMore = HttpParamsBuilder
                        .parseHasMore(json);
                // total_count is stored in preId and passed as the constructor's last argument; it
                // defaults to 0 when absent.
                int preId = json.optInt("total_count", 0);
                // symbol defaults to "" when absent and is passed as the constructor's third
                // argument.
                String postId = json.optString("symbol", "");
                ArrayList<HoneyPosted> list = HttpParamsBuilder
                        .parseHoneyPostedList(json);
                // If the parser returns null, value stays null, but the callback below still fires
                // with the server's result code rather than -1.
                if (list != null) {
                    value = new AlbumDetailInfoList(hasMore, list, postId, preId);
                }
                owner.httpHandler.onAlbumDetailLoaded(key,
                        resultCode, requestId, value);
                // Returning here skips the failure callback, so exactly one notification is sent.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when the screening code is nonzero or when parsing throws any exception.
        owner.httpHandler.onAlbumDetailLoaded(key, -1,
                requestId, (AlbumDetailInfoList) null);
    }
}
