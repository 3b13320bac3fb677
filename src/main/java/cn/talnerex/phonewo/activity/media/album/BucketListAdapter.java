/*
 * Shows one row per ImageBucket, with its name, image count in brackets, cover thumbnail and, when
 * any of its images are selected, a mark with that number. It keeps the list it is given, not a
 * copy, so the fragment refreshes it by refilling that list and calling notifyDataSetChanged.
 */
package cn.talnerex.phonewo.activity.media.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.media.album.gallery.ImageEntry;

import java.util.List;

public class BucketListAdapter extends BaseAdapter {

    private List<ImageBucket> buckets;
    private Context context;


    public BucketListAdapter(Context context, List<ImageBucket> buckets) {
        this.context = context;
        this.buckets = buckets;
    }


    @Override
    public int getCount() {
        return buckets.size();
    }

    @Override
    public Object getItem(int index) {
        return buckets.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ImageBucket data = buckets.get(index);
        View view = convertView;
        BucketViewHolder holder = null;
        if (convertView == null) {
            view = (ViewGroup) LayoutInflater.from(context).inflate(LayoutIds.view_images_list_item, null);
            holder = new BucketViewHolder(this);
            holder.name = (TextView) view.findViewById(ViewIds.photo_group_name);
            holder.icon = (ImageView) view.findViewById(ViewIds.photo_group_icon);

            holder.count = (TextView) view.findViewById(ViewIds.photo_group_count);

            holder.selectMark = (TextView) view.findViewById(ViewIds.select);

        } else {
            holder = (BucketViewHolder) view.getTag();
        }

        holder.name.setText(data.getName());
        // For example, 12 images show as (12).
        holder.count.setText(String.format("(%d)", data.getImageCount()));

        // The mark is hidden at zero so a recycled row never keeps another bucket's number.
        if (data.getSelectedCount() > 0) {
            holder.selectMark.setVisibility(View.VISIBLE);
            holder.selectMark.setText(String.valueOf(data.getSelectedCount()));
        } else {
            holder.selectMark.setVisibility(View.GONE);
        }

        // Set on every bind, including fresh inflations, so the recycling branch can read the
        // holder back.
        view.setTag(holder);

        BitmapUtils.displayThumbnail(context, (ImageEntry) data.getCover(), holder.icon);

        return view;
    }

}
