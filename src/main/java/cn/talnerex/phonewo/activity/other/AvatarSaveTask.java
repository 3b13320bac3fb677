/*
 * Replaces the avatar for one card slot. It removes the slot's old avatar files and moves the
 * chosen image into the upload directory under a new name. It then calls compressImage twice, with
 * the large avatar path at 500x500 and the small path at 200x200, both with the moved file.
 * Finally it drops both paths from the bitmap cache, bumps the user detail token through
 * UserTokenUpdateCallback, and queues the moved file for upload.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.common.Typed;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.cache.CacheManager;
import cn.talnerex.phonewo.service.upload.UploadService;
import cn.talnerex.phonewo.utils.ImageUtils;

import java.io.File;

class AvatarSaveTask implements Runnable {

    final CompleteUserDetailAct activity;
    final int cardIndex;
    final String filePath;

    AvatarSaveTask(CompleteUserDetailAct activity, int cardIndex, String filePath) {
        this.activity = activity;
        this.cardIndex = cardIndex;
        this.filePath = filePath;
    }

    public void run() {
        SdCardManager.deleteAvatarFiles(cardIndex);
        File sourceFile = new File(filePath);
        // The name is the upload directory path with System.nanoTime() appended, giving each run
        // its own file name.
        String newFilePath = SdCardManager.getUserDirPath(SdCardManager.UserDir.UPLOAD) + System.nanoTime();
        File newFile = new File(newFilePath);
        // When the rename fails, the task ends here, after the old avatar files have already been
        // removed.
        if (sourceFile.renameTo(newFile)) {
            ImageUtils.compressImage(Typed.EImageType.JPEG,
                    SdCardManager.getAvatarLargePath(cardIndex),
                    newFilePath, 500, 500);
            ImageUtils.compressImage(Typed.EImageType.JPEG,
                    SdCardManager.getAvatarPath(cardIndex),
                    newFilePath, 200, 200);

            // The bitmap cache is keyed by file path, so both entries must go or the old images
            // would still be served for the same paths.
            CacheManager.getInstance().getBitmapCache().remove(SdCardManager.getAvatarLargePath(cardIndex));
            CacheManager.getInstance().getBitmapCache().remove(SdCardManager.getAvatarPath(cardIndex));

            // UserTokenUpdateCallback reads userDetail back through this task's activity field.
            ServiceClient.getInstance().loadTableInto("TUserDetail", new UserTokenUpdateCallback(this));
            UploadService.getInstance().addTask(true,
                    257,
                    AlbumService.buildAvatarUploadUrl(newFilePath), newFilePath, "");
        }
    }
}
