package cn.talnerex.phonewo.service;

import java.lang.ref.WeakReference;

import cn.talnerex.phonewo.service.http.HttpRequest;

/**
 * Lazily created singleton around one HttpRequest pool that is enabled at construction.
 */
public class HttpClientPool {

    private HttpRequest pool;
    private static volatile HttpClientPool instance;
    private static Object lock = new Object();

    /**
     * Double-checked locking on the volatile instance. instance is set before lock is cleared, so
     * later calls return at the outer check and never touch the null lock.
     */
    public static HttpClientPool getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new HttpClientPool();
                    new WeakReference<Object>(lock);
                    lock = null;
                }
            }
        }
        return instance;
    }

    public HttpClientPool() {

        this.pool = new HttpRequest();

        this.pool.setEnabled(true);
    }

    public HttpRequest acquireClient() {

        return (HttpRequest) this.pool.acquire();
    }

    public void releaseClient(HttpRequest httpRequest) {

        this.pool.release(httpRequest);
    }

    public void clearIdleClients() {
        this.pool.releaseIdle();
    }
}
