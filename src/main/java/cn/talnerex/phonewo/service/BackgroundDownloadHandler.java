/*
 * Handles a response that names a zone background image. It derives the CDN URL and the local
 * SD-card path from author_id and bg_name. If the file is not on disk it starts a download through
 * the owner; if the file exists, it reports the path right away only when forceNotify is set.
 */
package cn.talnerex.phonewo.service;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talnerex.phonewo.service.http.ErrorCallback;

class BackgroundDownloadHandler implements ErrorCallback {
    final AlbumService owner;
    /**
     * When false, an already downloaded file produces no callback at all.
     */
    final boolean forceNotify;

    BackgroundDownloadHandler(AlbumService service, boolean flag) {
        this.owner = service;
        this.forceNotify = flag;
    }

    @Override
    public void onResponse(String s) {
        try {
            File dir = null;
            JSONObject json = new JSONObject(s);
            int albumId = json
                    .optInt("author_id");
            // optInt and optString default to 0 and "", so missing fields still produce a URL and
            // a path built from those defaults.
            String bgName = json.optString("bg_name");
            String urlStr = AlbumService.buildCdnUrl(albumId, bgName);
            String picPath = SdCardManager
                    .getBgImagePathByKey(albumId, bgName);
            dir = new File(picPath);
            // For example, if the file is missing, loadImageData(picPath, albumId, urlStr) fetches
            // it; if it exists and forceNotify is false, nothing happens.
            if (!dir.exists()) {
                owner.loadImageData(picPath, albumId, urlStr);
            } else if (forceNotify) {
                owner.httpHandler
                        .onZoneBackgroundSet(picPath, albumId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
