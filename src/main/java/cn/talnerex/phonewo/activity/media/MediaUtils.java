/*
 * Static helpers for the image flow: adding a saved file to the gallery, starting the crop screen
 * with its options, and turning a URI into a file path.
 */
package cn.talnerex.phonewo.activity.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.talnerex.phonewo.activity.media.crop.CropActivity;
import cn.talnerex.phonewo.service.SharedStorageManager;

import com.tinkling.support.provider.ContentContractCompat;

import java.io.File;
import java.io.FileNotFoundException;

public final class MediaUtils {

    /**
     * Copies the file into the MediaStore and then broadcasts a scan request for its file URI; a
     * missing file is ignored silently and the broadcast is skipped.
     */
    public static void insertImageToGallery(Context context, String filePath, String fileName) {
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, fileName, null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
        } catch (FileNotFoundException e) {
        }
    }

    public static void startCropActivity(Activity activity, int requestCode, String path, String outputPath, int outputX, int outputY, boolean ovalCrop) {
        Intent intent = new Intent(activity, CropActivity.class);
        // The crop hint shows only while SDKEY_GUIDE_CROP is unset or true; the first launch
        // stores false, so later launches pass show_hint as false.
        boolean showGuide = SharedStorageManager.getInstance().getUserStorage().getBoolean("SDKEY_GUIDE_CROP", true);
        if (showGuide) {
            SharedStorageManager.getInstance().getUserStorage().put("SDKEY_GUIDE_CROP", Boolean.valueOf(false));
        }
        intent.putExtra("show_hint", showGuide);
        intent.putExtra("image_path", path);
        intent.putExtra("output_x", outputX);
        intent.putExtra("output_y", outputY);
        intent.putExtra("oval_crop_window", ovalCrop);
        // An empty output path leaves the intent without data.
        if (!TextUtils.isEmpty(outputPath)) {
            intent.setData(Uri.fromFile(new File(outputPath)));
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null for a null URI, and otherwise whatever ContentContractCompat.getPath resolves.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        return uri == null ? null : ContentContractCompat.getPath(context, uri);
    }
}
