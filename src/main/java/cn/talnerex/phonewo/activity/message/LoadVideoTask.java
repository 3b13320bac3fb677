/*
 * Plays a cached video if its file exists; otherwise it downloads the video to that path first.
 * The activity is held weakly and used only while it is not finishing.
 */
package cn.talnerex.phonewo.activity.message;

import java.io.File;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.AlbumService;

class LoadVideoTask extends WeakRunnable<VideoPreviewAct> {

    final VideoPreviewAct activity;
    final String filePath, fileName;

    LoadVideoTask(VideoPreviewAct act, VideoPreviewAct thiz, String filePath, String fileName) {
        super(thiz);
        activity = act;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        File cacheFile = new File(filePath);
        // A directory at the path counts as missing and is deleted before the download.
        if (!cacheFile.exists() || cacheFile.isDirectory()) {
            cacheFile.delete();
            AlbumService.createFileDownload("", fileName,
                    filePath, new VideoDownloadCallback(
                            LoadVideoTask.this));
        } else {
            VideoPreviewAct thiz = get();
            // The video path is set on the UI thread.
            if (thiz != null && !thiz.isFinishing()) {
                thiz.runOnUiThread(new SetVideoPathRunnable(
                        LoadVideoTask.this, thiz));
            }
        }
    }
}
