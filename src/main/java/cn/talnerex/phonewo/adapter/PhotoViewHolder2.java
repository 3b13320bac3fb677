/*
 * Keeps one album photo page's image, progress wheel and zoom attacher together with the
 * AlbumAdapter that owns them.
 */
package cn.talnerex.phonewo.adapter;

import android.widget.ImageView;

import cn.talnerex.phonewo.custom_view.ProgressWheel;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewHolder2 {
	final AlbumAdapter adapter;
	public ProgressWheel progress;
	public ImageView photo;
	public PhotoViewAttacher attacher;
	
	public PhotoViewHolder2(AlbumAdapter adapter)
	{
		this.adapter = adapter;
	}
}
