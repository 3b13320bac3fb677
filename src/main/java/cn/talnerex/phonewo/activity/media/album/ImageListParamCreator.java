/*
 * Parcelable.Creator for ImageManager.ImageListParam: createFromParcel passes the Parcel to
 * ImageListParam's Parcel constructor, and newArray allocates an array of the requested size with
 * every slot null.
 */
package cn.talnerex.phonewo.activity.media.album;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageListParamCreator implements Parcelable.Creator<ImageManager.ImageListParam> {
    @Override
    public ImageManager.ImageListParam[] newArray(int size) {
        return createArray(size);
    }

    @Override
    public ImageManager.ImageListParam createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    public ImageManager.ImageListParam fromParcel(Parcel source) {
        return new ImageManager.ImageListParam(source);
    }

    public ImageManager.ImageListParam[] createArray(int size) {
        return new ImageManager.ImageListParam[size];
    }
}
