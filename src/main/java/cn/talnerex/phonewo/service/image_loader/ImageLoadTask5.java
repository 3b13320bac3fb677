package cn.talnerex.phonewo.service.image_loader;

import cn.talnerex.phonewo.service.http.HttpCallback;
import cn.talnerex.phonewo.service.http.HttpRequest;

/**
 * An ImageLoadTask whose file is fetched by an HTTP request of the subclass's making, started by
 * createRequest with a callback that must hear the result.
 */
public abstract class ImageLoadTask5 extends ImageLoadTask {

    public ImageLoadTask5(String path) {
        super(null, path);
    }

    /** Starts the download into getSavePath() and returns its request. */
    protected abstract HttpRequest createRequest(HttpCallback callback);

    @Override
    protected boolean download() {
        RequestWaiter waiter = new RequestWaiter(this);
        createRequest(waiter);
        return waiter.await();
    }
}
