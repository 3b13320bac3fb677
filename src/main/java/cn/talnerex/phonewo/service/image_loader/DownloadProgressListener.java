package cn.talnerex.phonewo.service.image_loader;

import com.nostra13.universalimageloader.utils.IoUtils;

/**
 * Passes the bytes copied so far to the task's callback and stops the copy once the task is
 * cancelled.
 */
class DownloadProgressListener implements IoUtils.CopyListener {

    final ImageLoadTask task;

    DownloadProgressListener(ImageLoadTask task) {
        this.task = task;
    }

    @Override
    public boolean onBytesCopied(int current, int total) {
        task.onProgress(current, total);
        return !task.isCancelled();
    }
}
