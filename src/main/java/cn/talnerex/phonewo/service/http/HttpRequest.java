package cn.talnerex.phonewo.service.http;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

import org.apache.http.client.methods.HttpUriRequest;

import cn.talnerex.phonewo.service.http.HttpUtils.HttpErrorType;

/**
 * One HTTP request run by {@link HttpManager}: a GET, a form POST, a multipart upload of one file
 * or a download into a file. The reply body (for downloads the saved path, on failure null) goes to
 * every callback. Request classes of the app (service.request) extend it, fill url and params in
 * their constructor and read the reply in {@link #handleResponse(String)}.
 */
public class HttpRequest {

    private String url;
    private boolean post;
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private String uploadPath;
    private String savePath;
    final List<ErrorCallback> callbacks = new CopyOnWriteArrayList<ErrorCallback>();

    volatile boolean cancelled;
    volatile boolean finished;
    volatile Future<?> future;
    volatile HttpUriRequest running;

    public HttpRequest() {
    }

    public HttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public HttpRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public boolean isPost() {
        return post;
    }

    /** Sends params as a form POST (multipart when a file is uploaded) instead of a query. */
    public HttpRequest setPost(boolean post) {
        this.post = post;
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public HttpRequest addParam(String name, Object value) {
        params.put(name, String.valueOf(value));
        return this;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    /** The file sent as the multipart field "file"; makes the request a POST. */
    public HttpRequest setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
        this.post = true;
        return this;
    }

    public String getSavePath() {
        return savePath;
    }

    /** Saves the reply body into this file; the callbacks then receive the path. */
    public HttpRequest setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public HttpRequest addCallback(ErrorCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
        return this;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Reads the reply of a request class; the body, or null when the request failed. Plain
     * requests leave the reply to their callbacks.
     */
    public void handleResponse(String response) {
    }

    void deliver(String response) {
        for (ErrorCallback callback : callbacks) {
            callback.onResponse(response);
        }
    }

    void deliverProgress(long current, long total) {
        int percent = total > 0 ? (int) (current * 100L / total) : 0;
        for (ErrorCallback callback : callbacks) {
            if (callback instanceof HttpListener) {
                ((HttpListener) callback).onProgress((int) current, (int) total, percent);
            }
        }
    }

    void deliverError(HttpErrorType type) {
        for (ErrorCallback callback : callbacks) {
            if (callback instanceof HttpListener) {
                ((HttpListener) callback).onError(type);
            }
        }
    }
}
