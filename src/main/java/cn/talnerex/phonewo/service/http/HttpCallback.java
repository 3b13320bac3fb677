package cn.talnerex.phonewo.service.http;

/**
 * Result of a request: the key it was started with, 0 on success or an error code, and the value
 * (for downloads the saved file's path).
 */
public interface HttpCallback {

    void onResult(String key, int code, String value);
}
