package cn.talnerex.phonewo.service.upload;

import java.lang.ref.WeakReference;

/**
 * Hears the progress of one upload; holds its view weakly.
 */
public abstract class ProgressCallback {

    private final WeakReference<Object> target;

    public ProgressCallback(Object target) {
        this.target = new WeakReference<Object>(target);
    }

    public Object getTarget() {
        return target.get();
    }

    /** url is the uploaded file's local path; current and limit are bytes. */
    public abstract void onProgress(String url, long current, long limit);
}
