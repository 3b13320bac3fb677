package cn.talnerex.phonewo.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.talnerex.phonewo.service.http.ErrorCallback;
import cn.talnerex.phonewo.service.http.HostSetting;
import cn.talnerex.phonewo.service.http.HttpManager;
import cn.talnerex.phonewo.service.http.HttpParams;
import cn.talnerex.phonewo.service.http.HttpRequest;

import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The start page shown while the app opens. Its picture comes from the server and is kept in the
 * app's files; downloadStartPage fetches one newer than the token the app holds.
 */
public class SplashView extends ImageView {
    /** Set while a start page is being fetched, so only one download runs at a time. */
    static volatile boolean isUpdating;

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Asks the server for the start page after lastToken and saves its picture to savePath. Returns
     * the server's reply (token, state, begin_dt, end_dt), with state -1 when there is no newer page
     * or its picture could not be saved; null when the server did not answer.
     */
    static JSONObject downloadStartPage(int lastToken, int page, int count, int resource, String savePath,
            Context context, int serverToken) {
        isUpdating = true;
        try {
            HttpParams params = new HttpParams().with("token", lastToken).with("page", page)
                    .with("count", count).with("resource", resource);
            JSONObject reply = new JSONObject(fetch(new HttpRequest(HostSetting.rewrite(
                    "http://server.example/fs/start_page.php")).setPost(true).addParam("json", params.toString())));
            if (reply.optInt("state", -1) != -1
                    && fetch(new HttpRequest(HostSetting.rewrite(reply.getString("url"))).setSavePath(savePath)) == null) {
                reply.put("state", -1);
            }
            return reply;
        } catch (Exception e) {
            return null;
        } finally {
            isUpdating = false;
        }
    }

    /** Runs the request and waits for its reply: the body, the saved file's path, or null. */
    private static String fetch(HttpRequest request) throws InterruptedException {
        final String[] reply = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        request.addCallback(new ErrorCallback() {
            @Override
            public void onResponse(String response) {
                reply[0] = response;
                done.countDown();
            }
        });
        HttpManager.getInstance().execute(request);
        done.await(30, TimeUnit.SECONDS);
        return reply[0];
    }
}
