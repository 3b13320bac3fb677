/*
 * Supplies the cells of the photo grid, one per ImageSource entry, each showing a thumbnail and a
 * checkbox that is ticked when the entry's id is a key in the fragment's selectedItems. In recent
 * mode the count is capped at ImageBucket.maxCount, so only the first entries of the source
 * appear. Each checkbox carries its entry's Uri as a tag, and the shared check listener reads that
 * tag back to find the image.
 */
package cn.talnerex.phonewo.activity.media.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.media.album.gallery.ImageEntry;
import cn.talnerex.phonewo.activity.media.album.gallery.ImageSource;

public class AlbumGridAdapter extends BaseAdapter {
    private Context context;
    private ImageSource imageList;
    private CompoundButton.OnCheckedChangeListener checkListener;

    /**
     * Read on every bind for recentMode, selectedItems and the activity's selection mode.
     */
    final AlbumGridFragment fragment;

    public AlbumGridAdapter(AlbumGridFragment fragment, Context ctx, ImageSource iml) {
        super();
        this.fragment = fragment;
        context = ctx;
        imageList = iml;
    }

    public void setCheckListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkListener = listener;
    }


    /**
     * Example: with maxCount 100, a source of 250 entries gives 100 cells in recent mode and 250
     * otherwise.
     */
    @Override
    public int getCount() {
        // 最近照片最多显示 ImageBucket.maxCount 张
        int count = fragment.recentMode ? (imageList.getCount() > ImageBucket.maxCount ? ImageBucket.maxCount : imageList.getCount()) : imageList.getCount();
        return count;
    }

    @Override
    public Object getItem(int position) {
        return imageList.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder = null;
        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(LayoutIds.view_image_grid_item, null);
            holder = new GridViewHolder(this);
            holder.image = (ImageView) view.findViewById(ViewIds.image);
            holder.checkBox = (CheckBox) view.findViewById(ViewIds.checkBox);
            view.setTag(holder);
        } else {
            holder = (GridViewHolder) view.getTag();
        }
        ImageEntry entry = (ImageEntry)imageList.getItem(position);
        if (fragment.activity.isSelectable()) {
            holder.checkBox.setEnabled(true);
            // The listener is detached while a recycled cell is restored, so setChecked does not
            // reach handleCheckChanged as if the user had tapped it; it is reattached afterwards.
            holder.checkBox.setOnCheckedChangeListener(null);
            if (entry != null) {
                holder.checkBox.setTag(entry.getUri());
                holder.checkBox.setChecked(fragment.selectedItems.containsKey(entry.getId()));
            } else {
                holder.checkBox.setChecked(false);
                holder.checkBox.setEnabled(false);
            }
            holder.checkBox.setOnCheckedChangeListener(checkListener);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        BitmapUtils.displayThumbnail(fragment.activity, entry,
                holder.image);

        return view;
    }

    public void setImageList(ImageSource imageList) {
        this.imageList = imageList;
    }


}
