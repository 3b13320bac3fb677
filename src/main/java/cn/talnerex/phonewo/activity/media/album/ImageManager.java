package cn.talnerex.phonewo.activity.media.album;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import cn.talnerex.phonewo.activity.media.album.gallery.ImageEntry;
import cn.talnerex.phonewo.activity.media.album.gallery.ImageSource;
import cn.talnerex.phonewo.activity.media.album.gallery.MediaItem;
import cn.talnerex.phonewo.utils.CursorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads picture lists from the media store. A list is described by an ImageListParam: where the
 * pictures are stored, which media, the sort order by date taken, and an optional bucket (folder).
 */
public class ImageManager {

    public enum DataLocation {
        EXTERNAL
    }

    /** Media kind of a list param: pictures. */
    public static final int INCLUDE_IMAGES = 1;

    /** Sort order of a list param by date taken: oldest first; any other value is newest first. */
    public static final int SORT_ASCENDING = 1;

    /**
     * Which pictures a list holds. It is Parcelable; the Parcel constructor reads the fields in
     * the order writeToParcel writes them.
     */
    public static class ImageListParam implements Parcelable {
        DataLocation location;
        int inclusion;
        int sort;
        String bucketId;
        boolean isEmptyImageList;

        public static final Parcelable.Creator<ImageListParam> CREATOR = new ImageListParamCreator();

        ImageListParam() {
        }

        ImageListParam(Parcel in) {
            location = DataLocation.values()[in.readInt()];
            inclusion = in.readInt();
            sort = in.readInt();
            bucketId = in.readString();
            isEmptyImageList = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(location == null ? 0 : location.ordinal());
            out.writeInt(inclusion);
            out.writeInt(sort);
            out.writeString(bucketId);
            out.writeInt(isEmptyImageList ? 1 : 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Whether external storage can be read (and, with requireWriteAccess, written).
     */
    public static boolean hasStorage(boolean requireWriteAccess) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return !requireWriteAccess && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * bucketId null takes every bucket.
     */
    public static ImageListParam getImageListParam(DataLocation location, int inclusion, int sort, String bucketId) {
        ImageListParam param = new ImageListParam();
        param.location = location;
        param.inclusion = inclusion;
        param.sort = sort;
        param.bucketId = bucketId;
        return param;
    }

    public static ImageListParam getEmptyImageListParam() {
        ImageListParam param = new ImageListParam();
        param.isEmptyImageList = true;
        return param;
    }

    /**
     * The media store's bucket id of a folder: the hash of its lower-case path.
     */
    public static String getBucketId(String path) {
        return String.valueOf(path.toLowerCase().hashCode());
    }

    public static ImageSource makeImageList(ContentResolver cr, ImageListParam param) {
        if (param.isEmptyImageList || (param.inclusion & INCLUDE_IMAGES) == 0) {
            return new EmptyImageSource();
        }
        return new StoreImageSource(cr, param);
    }

    /**
     * The rows are read once when the list is made, so close() has nothing left to release.
     */
    private static class StoreImageSource implements ImageSource {
        private final List<MediaItem> items = new ArrayList<MediaItem>();
        private final HashMap<String, String> buckets = new HashMap<String, String>();

        StoreImageSource(ContentResolver cr, ImageListParam param) {
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String selection = null;
            String[] selectionArgs = null;
            if (param.bucketId != null) {
                selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
                selectionArgs = new String[]{param.bucketId};
            }
            String order = param.sort == SORT_ASCENDING ? " ASC" : " DESC";
            Cursor cursor = null;
            try {
                cursor = cr.query(baseUri, new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                                MediaStore.Images.Media.TITLE, MediaStore.Images.Media.BUCKET_ID,
                                MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, selection, selectionArgs,
                        MediaStore.Images.Media.DATE_TAKEN + order + ", " + MediaStore.Images.Media._ID + order);
                while (cursor != null && cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    items.add(new ImageEntry(id, cursor.getString(1), cursor.getString(2),
                            ContentUris.withAppendedId(baseUri, id)));
                    buckets.put(cursor.getString(3), cursor.getString(4));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CursorUtils.close(cursor);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public MediaItem getItem(int i) {
            return i >= 0 && i < items.size() ? items.get(i) : null;
        }

        @Override
        public MediaItem getItemByUri(Uri uri) {
            long id = ContentUris.parseId(uri);
            for (MediaItem item : items) {
                if (item.getId() == id) {
                    return item;
                }
            }
            return null;
        }

        @Override
        public int indexOf(MediaItem image) {
            return items.indexOf(image);
        }

        @Override
        public HashMap<String, String> getBucketMap() {
            return new HashMap<String, String>(buckets);
        }

        @Override
        public void close() {
        }
    }
}
