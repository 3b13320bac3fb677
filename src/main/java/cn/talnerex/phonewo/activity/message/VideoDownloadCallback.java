/*
 * Receives the video download result and, if the activity is still alive and not finishing, hands
 * it to the UI thread to play the video or report the failure.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.service.http.HttpCallback;

class VideoDownloadCallback implements HttpCallback {

    final LoadVideoTask task;

    VideoDownloadCallback(LoadVideoTask task) {
        this.task = task;
    }

    @Override
    public void onResult(String requestId,
                           int result, String data) {
        VideoPreviewAct thiz = task.get();
        if (thiz != null && !thiz.isFinishing()) {
            thiz.runOnUiThread(new SetVideoPathOrShowErrorRunnable(this, result, thiz));
        }
    }
}
