package cn.talnerex.phonewo.activity.media.album.gallery;

import android.net.Uri;

/**
 * One picture of the media store.
 */
public interface MediaItem {

    /** The media store id. */
    long getId();

    /** The file path. */
    String getPath();

    String getTitle();

    /** The content Uri of the picture. */
    Uri getUri();
}
