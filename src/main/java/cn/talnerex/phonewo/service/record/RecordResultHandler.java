/*
 * Forwards each recording event to the wrapped callback. On completion it also uploads the file to
 * uploadUrl. The reply comes back through this object's own onRecordSuccess or onRecordFailure,
 * which pass it on.
 */
package cn.talnerex.phonewo.service.record;

import java.io.File;

import cn.talnerex.phonewo.service.http.ErrorCallback;
import cn.talnerex.phonewo.service.http.HttpManager;
import cn.talnerex.phonewo.service.http.HttpRequest;
import cn.talnerex.phonewo.utils.PinyinUtils;

/**
 * Given to the voice recorder: passes the recording's events on to callback and, once a
 * recording is complete, uploads its file to uploadUrl; the reply (or the failure) ends in
 * onRecordSuccess (or onRecordFailure).
 */
public class RecordResultHandler implements RecordCallback {

    private final String uploadUrl;
    private final RecordCallback callback;

    public RecordResultHandler(String uploadUrl, RecordCallback callback) {
        this.uploadUrl = uploadUrl;
        this.callback = callback;
    }

    @Override
    public void onRecordComplete(final String path, final int duration, boolean trashed) {
        // Completion is reported first, whether or not an upload follows.
        callback.onRecordComplete(path, duration, trashed);
        // No upload without a URL, a path, and a regular file at that path; the trashed flag plays
        // no part in this choice.
        if (PinyinUtils.isBlank(uploadUrl) || path == null || !new File(path).isFile()) {
            return;
        }
        HttpRequest request = new HttpRequest(uploadUrl).setUploadPath(path).addCallback(new ErrorCallback() {
            @Override
            public void onResponse(String response) {
                // A null response counts as failure; any non-null body, even an empty one, is
                // passed on as the success message.
                if (response != null) {
                    onRecordSuccess(path, duration, response);
                } else {
                    onRecordFailure(path, duration);
                }
            }
        });
        HttpManager.getInstance().execute(request);
    }

    @Override
    public void onRecordSuccess(String path, int duration, String msg) {
        callback.onRecordSuccess(path, duration, msg);
    }

    @Override
    public void onRecordFailure(String path, int duration) {
        callback.onRecordFailure(path, duration);
    }
}
