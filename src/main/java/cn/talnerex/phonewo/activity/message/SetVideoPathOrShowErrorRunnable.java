/*
 * Runs on the UI thread after a video download. Result 0 points the video view at the downloaded
 * file; any other value shows a failed prompt and schedules a retry on the activity.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;

class SetVideoPathOrShowErrorRunnable implements Runnable {

    final VideoDownloadCallback callback;
    final int result;
    final VideoPreviewAct activity;

    SetVideoPathOrShowErrorRunnable(VideoDownloadCallback callback,
                                    int result, VideoPreviewAct activity) {
        this.callback = callback;
        this.result = result;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (result == 0) {
            activity.videoView
                    .setVideoPath(callback.task.filePath);
        } else {
            // 加载失败
            activity.showLoadingDialogNow(
                    PromptDialog.iconFailed,
                    StringRes2.jia_zai_shi_bai);
            activity.postDelayedRetry();
        }
    }
}
