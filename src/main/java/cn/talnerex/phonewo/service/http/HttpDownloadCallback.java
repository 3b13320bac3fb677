package cn.talnerex.phonewo.service.http;

import cn.talnerex.phonewo.service.http.HttpUtils.HttpErrorType;

/**
 * A download result callback that also hears progress and failures, each tagged with the key the
 * download was started with.
 */
public interface HttpDownloadCallback extends HttpCallback {

    void onProgress(String key, int current, int total, int percent);

    void onError(String key, HttpErrorType type);
}
