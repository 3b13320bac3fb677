package cn.talnerex.phonewo.service.http;

/**
 * Receives the reply body of a request, or null when the request failed.
 */
public interface ErrorCallback {

    void onResponse(String response);
}
