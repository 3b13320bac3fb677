/*
 * Installs a newly chosen avatar for one user. It removes the old avatar files and moves the
 * temporary image into the upload directory. From that file it writes the large and normal avatar
 * images and evicts their cached bitmaps. It then bumps the stored token and queues the upload.
 */
package cn.talnerex.phonewo.activity.setting;

import java.io.File;

import cn.talnerex.phonewo.common.Typed;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.cache.CacheManager;
import cn.talnerex.phonewo.service.upload.UploadService;
import cn.talnerex.phonewo.utils.ImageUtils;

class AvatarUploadTask implements Runnable
{
    final PersonalProfileAct activity;
    final int userId;
    final String tempFile;

    public AvatarUploadTask(PersonalProfileAct activity_, int userID_, String tempFile_)
    {
        activity = activity_;

        userId = userID_;

        tempFile = tempFile_;
    }

    @Override
    public void run()
    {
        //删除头像文件
        SdCardManager.deleteAvatarFiles(userId);

        File temp = new File(tempFile);
        // The upload directory path is followed by System.nanoTime() to name the moved file.
        final String imagePath = SdCardManager.getUserDirPath(SdCardManager.UserDir.UPLOAD) + System.nanoTime();
        final File dest = new File(imagePath);

        // Everything after this runs only if the move succeeds; on failure the temp file stays
        // where it was and nothing is uploaded.
        if (temp.renameTo(dest))
        {
            // Each call passes one avatar path and the moved file, with 500x500 for the large
            // avatar and 200x200 for the normal one.
            ImageUtils.compressImage(Typed.EImageType.JPEG, SdCardManager.getAvatarLargePath(userId), imagePath, 500, 500);
            ImageUtils.compressImage(Typed.EImageType.JPEG, SdCardManager.getAvatarPath(userId), imagePath, 200, 200);

            // The bitmap cache is keyed by these paths, so both entries are removed; otherwise the
            // bitmaps for the old avatar could still be served.
            CacheManager.getInstance().getBitmapCache().remove(SdCardManager.getAvatarLargePath(userId));
            CacheManager.getInstance().getBitmapCache().remove(SdCardManager.getAvatarPath(userId));

            // TokenUpdateCallback adds one to the token stored in the TUserDetail table.
            ServiceClient.getInstance().loadTableInto("TUserDetail", new TokenUpdateCallback(this));

            // The moved file is both the source named in the upload URL and the file queued for
            // upload.
            UploadService.getInstance().addTask(true,
                                               257,
                                               AlbumService.buildAvatarUploadUrl(imagePath),
                                               imagePath,
                                               "");
        }
    }
}
