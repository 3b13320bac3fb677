/*
 * Builds a SpaceDetailInfoList from a space-detail response that holds two lists: photos, and
 * whispers with their own count and symbol. It reports exactly once, either with the server's
 * result code and the built value, or with -1 and null.
 */
package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.model.SpaceDetailInfoList;
import cn.talnerex.phonewo.service.http.ErrorCallback;
import cn.talnerex.phonewo.service.http.HttpParamsBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

class SpaceDetailHandler implements ErrorCallback {
    final AlbumService owner;
    final String key;
    final int requestId;

    SpaceDetailHandler(AlbumService service, String s, int i) {
        this.owner = service;
        this.key = s;
        this.requestId = i;
    }

    @Override
    public void onResponse(String response) {
        // Only a screening code of 0 leads to parsing.
        int code = AlbumService.toErrorCode(response);
        SpaceDetailInfoList value = null;
        if (code == 0) {
            try {
                int resultCode = 0;
                JSONObject json = new JSONObject(response);
                resultCode = AlbumService.getResultCode(json);
                // Both counts default to 0 when absent.
                int totalCount = json.optInt("photo_count", 0);
                int secreatCount = json.optInt("whisper_count",
                        0);
                // Both symbols default to "" when absent.
                String postId = json.optString("photo_symbol", "");
                String preId = json.optString("whisper_symbol", "");
                ArrayList<HoneyPosted> listHoneyPosted = HttpParamsBuilder
                        .parsePhotoList(json);
                ArrayList<HoneyPosted> listComic = HttpParamsBuilder
                        .parseWhisperList(json);
                // Built even if a parser returns null, so null lists can reach the receiver inside
                // a non-null value.
                value = new SpaceDetailInfoList(totalCount,
                        secreatCount, postId, preId, listHoneyPosted,
                        listComic);
                owner.httpHandler.onSpaceDetailLoaded(key,
                        resultCode, requestId, value);
                // Returning here stops the failure callback from also firing.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when the screening code is nonzero or any exception is thrown while parsing.
        owner.httpHandler.onSpaceDetailLoaded(key, -1,
                requestId, (SpaceDetailInfoList) null);
    }
}
