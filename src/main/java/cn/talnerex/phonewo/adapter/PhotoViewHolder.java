/*
 * Holds one album page's image view, its PhotoViewAttacher, a progress wheel and a caption,
 * together with the AlbumPagerAdapter passed in at construction.
 */
package cn.talnerex.phonewo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.custom_view.ProgressWheel;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewHolder {
    public ImageView imageView;
    public PhotoViewAttacher photoAttacher;
    public ProgressWheel progressWheel;
    public TextView captionView;
    final AlbumPagerAdapter pageAdapter;

    public PhotoViewHolder(AlbumPagerAdapter pageAdapter) {
        this.pageAdapter = pageAdapter;
    }
}
