package cn.talnerex.phonewo.service.upload;

import java.io.File;
import java.util.LinkedList;

import org.json.JSONObject;

import android.os.Bundle;

import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.http.ErrorCallback;
import cn.talnerex.phonewo.service.http.HttpManager;
import cn.talnerex.phonewo.service.http.HttpRequest;
import cn.talnerex.phonewo.utils.PinyinUtils;

/**
 * The transfer queue of avatars, backgrounds and circle head images. Tasks run one at a time once
 * the queue is started (after login). A task with an existing local file uploads it to the url; a
 * task with a local path and no file there downloads the url into it; a task without a path only
 * asks the url. Each finished task sends 2036 with KEY_FLAG (the task's flag), KEY_RESULT,
 * KEY_URL, KEY_FILE_PATH, KEY_DATA (the reply) and KEY_PARAMS (the task's params).
 */
public class UploadService {

    private static UploadService instance;

    private final LinkedList<Task> pending = new LinkedList<Task>();
    private Task running;
    private boolean started;

    public static synchronized UploadService getInstance() {
        if (instance == null) {
            instance = new UploadService();
        }
        return instance;
    }

    public synchronized void start() {
        started = true;
        runNext();
    }

    /** Stops the running transfer and keeps it first in the queue until the next start. */
    public synchronized void pauseUpload() {
        started = false;
        if (running != null) {
            Task task = running;
            running = null;
            task.cancelled = true;
            HttpManager.getInstance().cancelRequest(task.request);
            pending.addFirst(new Task(task.notify, task.flag, task.url, task.path, task.params));
        }
    }

    /**
     * Queues a transfer. notify sends 2036 when it ends; params travel with the event.
     */
    public synchronized void addTask(boolean notify, int flag, String url, String path, String params) {
        pending.add(new Task(notify, flag, url, path, params));
        runNext();
    }

    private void runNext() {
        if (!started || running != null || pending.isEmpty()) {
            return;
        }
        Task task = pending.removeFirst();
        running = task;
        HttpRequest request = new HttpRequest(task.url).addCallback(task);
        if (!PinyinUtils.isBlank(task.path)) {
            if (new File(task.path).isFile()) {
                request.setUploadPath(task.path);
            } else {
                request.setSavePath(task.path);
            }
        }
        task.request = request;
        HttpManager.getInstance().execute(request);
    }

    synchronized void finish(Task task, String response) {
        if (task.cancelled) {
            return;
        }
        if (running == task) {
            running = null;
        }
        if (task.notify) {
            int result;
            if (response == null) {
                result = -1;
            } else if (task.request.getSavePath() != null) {
                result = AlbumService.toErrorCode(response, true);
            } else {
                try {
                    result = AlbumService.getResultCode(new JSONObject(response));
                } catch (Exception e) {
                    result = -1;
                }
            }
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_FLAG", task.flag);
            bundle.putInt("KEY_RESULT", result);
            bundle.putString("KEY_URL", task.url);
            bundle.putString("KEY_FILE_PATH", task.path);
            bundle.putString("KEY_DATA", response);
            bundle.putString("KEY_PARAMS", task.params);
            MessageDispatcher.getInstance().dispatch(2036, bundle);
        }
        runNext();
    }

    final class Task implements ErrorCallback {
        final boolean notify;
        final int flag;
        final String url;
        final String path;
        final String params;
        HttpRequest request;
        volatile boolean cancelled;

        Task(boolean notify, int flag, String url, String path, String params) {
            this.notify = notify;
            this.flag = flag;
            this.url = url;
            this.path = path;
            this.params = params;
        }

        @Override
        public void onResponse(String response) {
            finish(this, response);
        }
    }
}
