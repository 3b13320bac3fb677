/*
 * Moves a picked image into the upload directory under a new name, compresses it as JPEG with 500
 * by 500 as the size arguments, and queues an upload of the image-type path to a group upload URL.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.common.Typed;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.upload.UploadService;
import cn.talnerex.phonewo.utils.ImageUtils;

import java.io.File;

class GroupImageUploadTask implements Runnable {

    final String filePath;

    final int imageType;

    final CreateGroupAct activity;

    GroupImageUploadTask(CreateGroupAct activity, String filePath, int imageType) {
        this.activity = activity;
        this.filePath = filePath;
        this.imageType = imageType;
    }

    @Override
    public void run() {
        File tempFile = new File(this.filePath);
        // System.nanoTime() is appended to the directory path so repeated picks get distinct file
        // names.
        String outputPath = SdCardManager.getUserDirPath(SdCardManager.UserDir.UPLOAD) + System.nanoTime();
        // If the rename fails, nothing is compressed or queued for upload.
        if (tempFile.renameTo(new File(outputPath))) {
            ImageUtils.compressImage(Typed.EImageType.JPEG, SdCardManager.getImagePathById(imageType), outputPath,
                    500, 500);
            // Enqueue comes after compression returns, and sends the compressed picture.
            UploadService.getInstance().addTask(true, 260, AlbumService.buildGroupUploadUrl(outputPath, imageType),
                    SdCardManager.getImagePathById(imageType), "");
        }
    }
}
