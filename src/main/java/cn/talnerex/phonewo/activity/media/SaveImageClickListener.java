/*
 * When a menu item is picked, copies the previewed image's local file into the downloads directory
 * under a time-based name. It then adds the copy to the gallery and reports success or failure
 * through the previewer's toast.
 */
package cn.talnerex.phonewo.activity.media;

import android.content.DialogInterface;
import android.text.format.Time;
import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.media.MRL.Image;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.utils.FileUtils;

import java.io.File;

class SaveImageClickListener implements DialogInterface.OnClickListener {
    final PreviewLongClickListener adapter;
    final Image image;
    final View v;

    SaveImageClickListener(PreviewLongClickListener adapter, Image image, View v) {
        this.adapter = adapter;
        this.image = image;
        this.v = v;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Whichever menu item is chosen, this same save runs.
        File file = new File(image.getFilePath());
        File destPath = new File(SdCardManager.downloadsDir);
        Time time = new Time();
        time.set(System.currentTimeMillis());
        // The name has one-second resolution, so a second save within the same second replaces the
        // earlier copy.
        File destFile = new File(destPath, "fm_" + time.format2445() + ".jpg");
        if (destFile.exists() && destFile.isFile()) {
            destFile.delete();
        }
        if (!destPath.exists() || !destPath.isDirectory()) {
            destPath.mkdirs();
        }
        boolean success = false;
        // A missing source file counts as a failure, and no copy is tried.
        if (file.exists() && file.isFile()) {
            success = FileUtils.copyFile(file, destFile);
        }
        if (success) {
            MediaUtils.insertImageToGallery(v.getContext(), destFile.getPath(), destFile.getName());
        }
        String message = success ? v.getResources().getString(StringRes2.tu_xiang_yi_bao_cun_d, destFile.getPath()) : v
                .getResources().getString(StringRes2.bao_cun_shi_bai);
        // Reaches the activity through the long-click listener's adapter field.
        adapter.adapter.previewer.sendToastMessage(message);
    }
}
