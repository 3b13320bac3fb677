/*
 * Holds a decoded bitmap and its rotation; the rotation stays 0 when decoding failed.
 */
package cn.talnerex.phonewo.activity.media.crop;

import android.graphics.Bitmap;

class LoadResult { // Used in LoadImageTask
    Bitmap  bitmap;
    int     rotation;
}
