/*
 * Holds the cropped bitmap and the saved URI; each stays null when its step fails or is skipped.
 */
package cn.talnerex.phonewo.activity.media.crop;

import android.graphics.Bitmap;
import android.net.Uri;

class CropResult { // Used in SaveCropTask
    Bitmap bitmap;
    Uri uri;
}
