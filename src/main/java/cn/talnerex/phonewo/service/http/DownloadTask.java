package cn.talnerex.phonewo.service.http;

/**
 * Downloads one url into one file, reporting to a BaseHttpCallback.
 */
public class DownloadTask {

    private final HttpRequest request;

    public DownloadTask(String url, String path, BaseHttpCallback<?> callback) {
        request = new HttpRequest(url).setSavePath(path).addCallback(callback);
    }

    public void start() {
        HttpManager.getInstance().execute(request);
    }

    public void cancel() {
        HttpManager.getInstance().cancelRequest(request);
    }

    public boolean isFinished() {
        return request.isFinished();
    }
}
