/*
 * Runs each request on a worker thread and borrows a pooled HTTP client only for the time of the
 * call. It then reports a body string, a saved file path or an error through the request's own
 * deliver methods. The downloads map ties together execute, finish and isRunning. A request's
 * cancelled and running fields let cancelRequest, on another thread, stop perform part way
 * through. Each request reaches finish before its callbacks run.
 */
package cn.talnerex.phonewo.service.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import cn.talnerex.phonewo.service.HttpClientPool;
import cn.talnerex.phonewo.service.http.HttpUtils.HttpErrorType;

/**
 * Runs HttpRequests on a pool of four threads with clients from HttpClientPool. A download whose
 * url is already being downloaded is not started twice: its callbacks join the running one.
 */
public class HttpManager {

    /**
     * Created lazily inside getInstance, under the class lock.
     */
    private static HttpManager instance;

    /**
     * Threads are daemons, so unfinished requests never keep the process alive. At most four
     * requests run at once, and the rest wait in the executor's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
        private int count;

        @Override
        public synchronized Thread newThread(Runnable r) {
            // count is only touched inside this synchronized method, so names run http-1, http-2
            // and so on without repeating.
            Thread t = new Thread(r, "http-" + (++count));
            t.setDaemon(true);
            return t;
        }
    });

    /** Downloads in flight, by url. */
    private final Map<String, HttpRequest> downloads = new HashMap<String, HttpRequest>();

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * Queues the request and returns the request that will carry its reply: the given one, or
     * the running download of the same url that its callbacks joined.
     */
    public HttpRequest execute(final HttpRequest request) {
        // Only requests with a save path go into the map, and they are keyed by url alone. A
        // second download of the same url to another path is joined to the first, and its
        // callbacks get the first one's save path.
        synchronized (downloads) {
            if (request.getSavePath() != null) {
                HttpRequest running = downloads.get(request.getUrl());
                if (running != null) {
                    running.callbacks.addAll(request.callbacks);
                    return running;
                }
                downloads.put(request.getUrl(), request);
            }
        }
        // future is set after submit returns, so a cancel that races with this line may find it
        // still null. In that case cancelRequest relies on the cancelled flag, which perform
        // checks first.
        request.future = executor.submit(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
        return request;
    }

    public boolean isRunning(String url) {
        synchronized (downloads) {
            return url != null && downloads.containsKey(url);
        }
    }

    /** Stops the request; a cancelled request reports nothing. */
    public void cancelRequest(HttpRequest request) {
        // A null request is ignored.
        if (request == null) {
            return;
        }
        // Setting the flag first means perform sees it at its start, in the save loop and before
        // delivery. abort unblocks a call already in progress, which then fails with IOException
        // and is marked CANCELLED.
        request.cancelled = true;
        HttpUriRequest running = request.running;
        if (running != null) {
            running.abort();
        }
        if (request.future != null) {
            request.future.cancel(true);
        }
        // Removing the map entry here lets a new download of the same url start at once, instead
        // of joining the cancelled one.
        finish(request);
    }

    private void finish(HttpRequest request) {
        request.finished = true;
        if (request.getSavePath() != null) {
            synchronized (downloads) {
                // Identity check: the entry is removed only if it still points at this request, so
                // a newer download of the same url keeps its slot.
                if (downloads.get(request.getUrl()) == request) {
                    downloads.remove(request.getUrl());
                }
            }
        }
    }

    /**
     * Steps: borrow a client, build, execute, then read the body. Any status other than 200
     * becomes SERVER, and its body is consumed so the connection can be reused. A download yields
     * its save path, and other requests yield the body text, or "" when there is no entity.
     */
    void perform(HttpRequest request) {
        if (request.cancelled) {
            return;
        }
        String result = null;
        HttpErrorType error = null;
        HttpClientPool pool = HttpClientPool.getInstance();
        CloseableHttpClient client = pool.acquireClient();
        try {
            HttpUriRequest httpRequest = build(request);
            request.running = httpRequest;
            CloseableHttpResponse response = client.execute(httpRequest);
            try {
                HttpEntity entity = response.getEntity();
                if (response.getStatusLine().getStatusCode() != 200) {
                    error = HttpErrorType.SERVER;
                    EntityUtils.consume(entity);
                } else if (request.getSavePath() != null) {
                    save(request, entity);
                    result = request.getSavePath();
                } else {
                    result = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
                }
            } finally {
                response.close();
            }
        } catch (IOException e) {
            // An IOException caused by cancelRequest's abort is reported as CANCELLED; any other
            // is mapped by HttpUtils.toErrorType.
            error = request.cancelled ? HttpErrorType.CANCELLED : HttpUtils.toErrorType(e);
            result = null;
        } finally {
            // Cleanup happens in this order: the running call is cleared, the client goes back to
            // the pool, and finish runs. isRunning is therefore already false inside the
            // callbacks, so a retry they start is a fresh download.
            request.running = null;
            pool.releaseClient(client);
            finish(request);
        }
        // A request cancelled during the call reports nothing, not even its error.
        if (request.cancelled) {
            return;
        }
        if (error != null) {
            // On an error the result is null, so deliver always follows deliverError with null.
            request.deliverError(error);
        }
        request.deliver(result);
    }

    private HttpUriRequest build(HttpRequest request) throws IOException {
        Map<String, String> params = request.getParams();
        if (!request.isPost()) {
            String url = request.getUrl();
            if (!params.isEmpty()) {
                url += (url.indexOf('?') >= 0 ? "&" : "?") + encode(params);
            }
            return new HttpGet(url);
        }
        HttpPost post = new HttpPost(request.getUrl());
        if (request.getUploadPath() != null) {
            post.setEntity(new MultipartEntity(request, new File(request.getUploadPath())));
        } else {
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            for (Map.Entry<String, String> e : params.entrySet()) {
                pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
            }
            post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
        }
        return post;
    }

    /**
     * Keys and values are form-encoded in UTF-8, so "a b" becomes "a+b" and pairs are joined with
     * '&'.
     */
    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    /** Writes the body to savePath + ".tmp" and renames it, so a broken download leaves no file. */
    private static void save(HttpRequest request, HttpEntity entity) throws IOException {
        File target = new File(request.getSavePath());
        File parent = target.getParentFile();
        // Missing parent folders are created, because FileOutputStream cannot create them.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File temp = new File(target.getPath() + ".tmp");
        long total = entity.getContentLength();
        InputStream in = entity.getContent();
        OutputStream out = new FileOutputStream(temp);
        boolean ok = false;
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (request.cancelled) {
                    throw new IOException("cancelled");
                }
                out.write(buffer, 0, n);
                done += n;
                // When the length is unknown (0 or below), total is set to done, so 8192 bytes of
                // unknown size report (8192, 8192).
                request.deliverProgress(done, total > 0 ? total : done);
            }
            ok = true;
        } finally {
            try {
                out.close();
                in.close();
            } finally {
                if (!ok) {
                    // On failure or cancel the partial .tmp file is deleted.
                    temp.delete();
                }
            }
        }
        // renameTo may not replace an existing file on every platform, so the old target is
        // deleted first.
        target.delete();
        if (!temp.renameTo(target)) {
            temp.delete();
            throw new IOException("cannot write " + target);
        }
    }

    /** multipart/form-data: the params as text fields, then the file as field "file". */
    private static final class MultipartEntity extends AbstractHttpEntity {
        /**
         * Because of nanoTime, each entity has its own boundary.
         */
        private final String boundary = "----phonewo" + System.nanoTime();
        private final HttpRequest request;
        private final File file;

        MultipartEntity(HttpRequest request, File file) {
            this.request = request;
            this.file = file;
            setContentType("multipart/form-data; boundary=" + boundary);
        }

        /**
         * head is rebuilt on each call, both for the length and for writing. It gives the same
         * bytes as long as the params do not change between those calls.
         */
        private byte[] head() throws IOException {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : request.getParams().entrySet()) {
                sb.append("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(e.getKey()).append("\"\r\n")
                        .append("Content-Type: text/plain; charset=UTF-8\r\n\r\n")
                        .append(e.getValue()).append("\r\n");
            }
            sb.append("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"file\"; filename=\"")
                    .append(file.getName()).append("\"\r\n")
                    .append("Content-Type: application/octet-stream\r\n\r\n");
            return sb.toString().getBytes("UTF-8");
        }

        private byte[] tail() throws IOException {
            return ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");
        }

        /**
         * Repeatable because writeTo reopens the file every time, so the client can send the body
         * again.
         */
        @Override
        public boolean isRepeatable() {
            return true;
        }

        @Override
        public long getContentLength() {
            try {
                // The length is head plus file plus tail. If UTF-8 encoding fails, -1 is returned,
                // which marks the length as unknown.
                return head().length + file.length() + tail().length;
            } catch (IOException e) {
                return -1;
            }
        }

        @Override
        public InputStream getContent() throws IOException {
            // The body is only ever sent through writeTo.
            throw new UnsupportedOperationException();
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            out.write(head());
            InputStream in = new FileInputStream(file);
            try {
                long total = file.length();
                long done = 0;
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Upload progress goes through the same deliverProgress that downloads use, so
                    // one listener hears both directions.
                    request.deliverProgress(done, total);
                }
            } finally {
                in.close();
            }
            out.write(tail());
            out.flush();
        }

        @Override
        public boolean isStreaming() {
            return false;
        }
    }
}
