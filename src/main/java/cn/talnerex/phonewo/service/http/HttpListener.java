package cn.talnerex.phonewo.service.http;

import cn.talnerex.phonewo.service.http.HttpUtils.HttpErrorType;

/**
 * A reply listener that also hears the transfer progress and the failure reason.
 */
public interface HttpListener extends ErrorCallback {

    void onProgress(int current, int total, int percent);

    void onError(HttpErrorType type);
}
