/*
 * Pairs a picked media item with its bucket id and a numeric id, the key of the activity's
 * selection map; media and bucketId stay null until their setters run.
 */
package cn.talnerex.phonewo.activity.media.album;

import cn.talnerex.phonewo.activity.media.album.gallery.MediaItem;

public class AlbumItem {

	private MediaItem media;
	private String bucketId;
	private long id;
	private String path;
	private String displayName;


	public AlbumItem(String path, String displayName,long id) {
		this.path = path;
		this.displayName = displayName;
		this.id = id;
	}

	public String getBucketId() {
		return bucketId;
	}

	public void setBucketId(String bucketId) {
		this.bucketId = bucketId;
	}

	public long getId() {
		return id;
	}

	public MediaItem getMedia() {
		return media;
	}

	public void setMedia(MediaItem media) {
		this.media = media;
	}
}
