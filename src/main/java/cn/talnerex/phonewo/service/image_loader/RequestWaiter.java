package cn.talnerex.phonewo.service.image_loader;

import cn.talnerex.phonewo.service.http.HttpDownloadCallback;
import cn.talnerex.phonewo.service.http.HttpUtils.HttpErrorType;

import java.util.concurrent.CountDownLatch;

/**
 * Lets an ImageLoadTask5 wait on its loading thread for the download it started, passing the
 * progress and the failure on to the task.
 */
class RequestWaiter implements HttpDownloadCallback {

    final ImageLoadTask task;
    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile boolean succeeded;

    RequestWaiter(ImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void onResult(String key, int code, String value) {
        succeeded = code == 0;
        latch.countDown();
    }

    @Override
    public void onProgress(String key, int current, int total, int percent) {
        task.onProgress(current, total);
    }

    @Override
    public void onError(String key, HttpErrorType type) {
        task.setError(type);
    }

    /** Whether the file was saved; false also when the task was cancelled while waiting. */
    boolean await() {
        try {
            latch.await();
        } catch (InterruptedException e) {
            return false;
        }
        return succeeded;
    }
}
