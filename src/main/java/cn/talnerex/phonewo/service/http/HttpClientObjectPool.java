package cn.talnerex.phonewo.service.http;

import java.io.IOException;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

import cn.talnerex.phonewo.service.ObjectPool;

/**
 * The pool of HTTP clients behind HttpClientPool: up to four tracked clients, each with a 15 s
 * connect and 30 s read timeout.
 */
public class HttpClientObjectPool extends ObjectPool<CloseableHttpClient> {

    @Override
    protected CloseableHttpClient create() {
        RequestConfig config = RequestConfig.custom()
                .setConnectTimeout(15000)
                .setConnectionRequestTimeout(15000)
                .setSocketTimeout(30000)
                .build();
        // Plain http only: the platform's own org.apache.http.conn.ssl classes stand in front of
        // the library's, so its TLS socket factory cannot load.
        return HttpClients.custom().setDefaultRequestConfig(config)
                .setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
                .build();
    }

    @Override
    public boolean validate(CloseableHttpClient client) {
        return client != null;
    }

    @Override
    protected int getMaxSize() {
        return 4;
    }

    @Override
    public void destroy(CloseableHttpClient client) {
        try {
            client.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
