package cn.talnerex.phonewo.service.http;

import cn.talnerex.phonewo.service.http.HttpUtils.HttpErrorType;
import cn.talnerex.phonewo.utils.WeakReferenceHolder;

/**
 * Listener of a DownloadTask that holds its screen weakly. A finished download reaches
 * onSuccess with the saved path; a failed one reaches onError only.
 */
public abstract class BaseHttpCallback<T> extends WeakReferenceHolder<T> implements HttpListener {

    public BaseHttpCallback(T activity) {
        super(activity);
    }

    public T getActivity() {
        return get();
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            onSuccess(response);
        }
    }

    @Override
    public abstract void onProgress(int current, int total, int percent);

    @Override
    public abstract void onError(HttpErrorType type);

    public abstract void onSuccess(String path);
}
