package cn.talnerex.phonewo.service;

import org.apache.http.impl.client.CloseableHttpClient;

import cn.talnerex.phonewo.service.http.HttpClientObjectPool;

/**
 * Lazily created singleton around one pool of HTTP clients that is enabled at construction.
 */
public class HttpClientPool {

    private HttpClientObjectPool pool;
    private static volatile HttpClientPool instance;

    /**
     * Double-checked locking on the volatile instance, under the class monitor.
     */
    public static HttpClientPool getInstance() {
        if (instance == null) {
            synchronized (HttpClientPool.class) {
                if (instance == null) {
                    instance = new HttpClientPool();
                }
            }
        }
        return instance;
    }

    public HttpClientPool() {

        this.pool = new HttpClientObjectPool();

        this.pool.setEnabled(true);
    }

    public CloseableHttpClient acquireClient() {

        return this.pool.acquire();
    }

    public void releaseClient(CloseableHttpClient client) {

        this.pool.release(client);
    }

    public void clearIdleClients() {
        this.pool.releaseIdle();
    }
}
