/*
 * Holds one picture row read by the media-store list: its id, file path, title and content Uri.
 * All four are set in the constructor and the getters only return them.
 */
package cn.talnerex.phonewo.activity.media.album.gallery;

import android.net.Uri;

/**
 * A picture read from the media store's image table.
 */
public class ImageEntry implements MediaItem {

    /**
     * The list's lookup by Uri matches pictures on this id.
     */
    private final long id;
    private final String path;
    private final String title;
    private final Uri uri;

    public ImageEntry(long id, String path, String title, Uri uri) {
        this.id = id;
        this.path = path;
        this.title = title;
        this.uri = uri;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
