package cn.talnerex.phonewo.activity.media.album.gallery;

import android.net.Uri;

import java.util.HashMap;

/**
 * An ordered list of pictures, e.g. one bucket of the media store.
 */
public interface ImageSource {

    int getCount();

    /** The picture at position i, null when there is none. */
    MediaItem getItem(int i);

    /** The picture with this content Uri, null when it is not in the list. */
    MediaItem getItemByUri(Uri uri);

    /** Position of the picture in the list, -1 when it is not in it. */
    int indexOf(MediaItem image);

    /** Bucket id to bucket name of every picture in the list. */
    HashMap<String, String> getBucketMap();

    void close();
}
