/*
 * ImageSource with nothing in it: count is zero, lookups return null, each getBucketMap call
 * returns a new empty map, and close does nothing. indexOf throws UnsupportedOperationException,
 * so it must not be searched.
 */
package cn.talnerex.phonewo.activity.media.album;

import android.net.Uri;

import java.util.HashMap;

import cn.talnerex.phonewo.activity.media.album.gallery.ImageSource;
import cn.talnerex.phonewo.activity.media.album.gallery.MediaItem;

class EmptyImageSource implements ImageSource {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public MediaItem getItem(int i) {
        return null;
    }

    @Override
    public MediaItem getItemByUri(Uri uri) {
        return null;
    }

    @Override
    public int indexOf(MediaItem image) {
        throw new UnsupportedOperationException();
    }

    @Override
    public HashMap<String, String> getBucketMap() {
        return new HashMap<String, String>();
    }

    @Override
    public void close() {
    }
}
