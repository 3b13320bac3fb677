/*
 * Points the activity's video view at the task's cached file; LoadVideoTask posts it to the UI
 * thread when the file already exists.
 */
package cn.talnerex.phonewo.activity.message;

class SetVideoPathRunnable implements Runnable {
    final LoadVideoTask task;
    final VideoPreviewAct activity;

    SetVideoPathRunnable(LoadVideoTask task, VideoPreviewAct activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoView.setVideoPath(task.filePath);
    }
}
