package cn.talnerex.phonewo.service.upload;

import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.http.HttpListener;
import cn.talnerex.phonewo.service.http.HttpUtils.HttpErrorType;

/**
 * Listens to one chat file upload, keyed by the file's local path, and passes its progress to
 * the progress callback a bubble sets. It leaves AlbumService's listener map when the upload ends.
 */
public class SessionListener implements HttpListener {

    private final String key;
    private volatile ProgressCallback progressCallback;

    public SessionListener(String key) {
        this.key = key;
    }

    public void setProgressCallback(ProgressCallback callback) {
        this.progressCallback = callback;
    }

    @Override
    public void onProgress(int current, int total, int percent) {
        ProgressCallback callback = progressCallback;
        if (callback != null) {
            callback.onProgress(key, current, total);
        }
    }

    @Override
    public void onError(HttpErrorType type) {
    }

    @Override
    public void onResponse(String response) {
        AlbumService.getInstance().getListenerMap().remove(key);
    }
}
