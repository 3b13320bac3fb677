/*
 * On the UI thread, shows a decoded background bitmap on MySpaceAct. When decoding gave null, it
 * instead loads the background by user id and queues an upload task built from the user's blog
 * client URL.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.graphics.Bitmap;

import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.image_loader.ImageDisplayer;
import cn.talnerex.phonewo.service.upload.UploadService;
import cn.talnerex.phonewo.utils.PinyinUtils;

class MySpaceAvatarUiTask implements Runnable {
    @Override
    public void run() {
        // Assigned before the check, so a null result also clears bgBitmap.
        activity.bgBitmap = bitmap;
        if (bitmap != null) {
            ImageDisplayer.display(activity.bgImageView, bitmap, 500);
        } else {
            task.activity.loadBackground(task.activity.bgImageView, task.activity.userId);
            String url = AlbumService.buildBlogClientUrl(task.activity.userId);
            // A blank URL queues nothing; otherwise the task is added with true, the constant
            // 65539 and two empty strings.
            if (!PinyinUtils.isBlank(url)) {
                UploadService.getInstance().addTask(true, 65539, url, "", "");
            }
        }
    }

    MySpaceAvatarUiTask(MySpaceAvatarLoadTask myspaceavatarloadtask, MySpaceAct act, Bitmap bitmap1) {
        task = myspaceavatarloadtask;
        activity = act;
        bitmap = bitmap1;
    }

    final MySpaceAvatarLoadTask task;
    final MySpaceAct activity;
    final Bitmap bitmap;
}
