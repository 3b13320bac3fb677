/*
 * Caches the child views of one album row, so AlbumListAdapter looks them up only once per row in
 * newView and resets them before each bind.
 */
package cn.talnerex.phonewo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.ViewIds;

@SuppressWarnings("all")
final class AlbumViewHolder {

    final AlbumListAdapter adapter;
    ImageView thumbnail;
    TextView zanText;
    TextView countText;
    ImageView countIcon;

    AlbumViewHolder(AlbumListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    void findViews(View parent) {
        thumbnail = (ImageView) parent.findViewById(ViewIds.albumset_image);
        zanText = (TextView) parent.findViewById(ViewIds.albumset_zan);
        countText = (TextView) parent.findViewById(ViewIds.albumset_count);
        countIcon = (ImageView) parent.findViewById(ViewIds.albumset_count_icon);
    }

    /**
     * Puts the placeholder drawable back and blanks both counts, so a row whose new image is still
     * loading never shows the previous item's content.
     */
    void reset() {
        thumbnail.setImageResource(DrawableResources.dauft_image);
        zanText.setText("");
        countText.setText("");
    }
}
