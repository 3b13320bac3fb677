package cn.talnerex.phonewo.service.http;

/**
 * Downloads one url into one file, reporting to a BaseHttpCallback.
 */
public class DownloadTask {

    private final HttpRequest request;
    /** The download that carries the reply: this task's own, or a running one of the same url. */
    private HttpRequest joined;

    public DownloadTask(String url, String path, BaseHttpCallback<?> callback) {
        request = new HttpRequest(url).setSavePath(path).addCallback(callback);
    }

    public void start() {
        joined = HttpManager.getInstance().execute(request);
    }

    public void cancel() {
        // A joined download goes on for its other callers; only this task's callbacks leave it.
        if (joined != null && joined != request) {
            joined.callbacks.removeAll(request.callbacks);
        }
        HttpManager.getInstance().cancelRequest(request);
    }

    public boolean isFinished() {
        return request.isFinished() || joined != null && joined.isFinished();
    }
}
