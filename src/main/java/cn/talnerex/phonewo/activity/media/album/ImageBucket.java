/*
 * Holds one album: name, id, total image count, number of selected images and cover item. The grid
 * fragment raises or lowers selectedCount by one per check. recentBucketId marks the recent-photos
 * bucket, and maxCount caps how many images that bucket counts and shows.
 */
package cn.talnerex.phonewo.activity.media.album;

import cn.talnerex.phonewo.activity.media.album.gallery.MediaItem;

public class ImageBucket {
    private String name;
    private int imageCount;
    private String bucketId;
    private int selectedCount;
    private MediaItem cover;

    public static String recentBucketId = "resent_bucket";
    public static int maxCount = 100;

    public ImageBucket(String name, String id) {
        super();
        this.name = name;
        bucketId = id;
    }

    public String getName() {
        return name;
    }



    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }



    public String getBucketId() {
        return bucketId;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public MediaItem getCover() {
        return cover;
    }

    public void setCover(MediaItem cover) {
        this.cover = cover;
    }


}
