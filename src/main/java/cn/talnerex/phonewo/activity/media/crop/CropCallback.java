/*
 * Receives the cropped bitmap and output URI from a CropView; either may be null.
 */
package cn.talnerex.phonewo.activity.media.crop;

import android.graphics.Bitmap;
import android.net.Uri;

public interface CropCallback {

    public void onCropped(CropView v, Bitmap result, Uri resultUri);
}
