/*
 * Grid adapter over a list of posts that inflates one photo item per position and lets
 * BaseSpaceAct.loadPostedThumb fill its image.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.model.HoneyPosted;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

    /**
     * May be null, and the adapter then reports zero items.
     */
    private List<HoneyPosted> posts;

    public PhotoGridAdapter(List<HoneyPosted> p) {
        posts = p;
    }

    @Override
    public int getCount() {
        return posts != null ? posts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list; otherwise position must lie within the list.
        return posts != null ? posts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // convertView is not reused, so each call inflates a new item view.
        View view = View.inflate(context, LayoutIds.view_space_photo_item, null);
        ImageView iv = (ImageView) view.findViewById(ViewIds.space_photo_item);
        HoneyPosted post = (HoneyPosted) getItem(position);
        BaseSpaceAct.loadPostedThumb(iv, post);
        return view;
    }
}
