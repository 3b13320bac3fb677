/*
 * Wraps PhotoGridAdapter by putting one extra cell in front of the posts. Every position after the
 * first is shifted down by one before it is passed to the parent, so the parent only ever sees
 * indexes into its own list.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.model.HoneyPosted;

import java.util.List;

/**
 * Photo grid of one's own space: cell 0 publishes a photo (MySpaceAct.onItemClick), the photos
 * follow it one place on.
 */
class MySpaceAdapter extends PhotoGridAdapter {

    final MySpaceAct activity;

    MySpaceAdapter(MySpaceAct act, List<HoneyPosted> posts) {
        super(posts);
        activity = act;
    }

    @Override
    public int getCount() {
        // The extra one is the publish cell. For example, 3 posts give 4 cells.
        return super.getCount() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Position 1 shows post 0, position 2 shows post 1, and so on.
        if (position > 0) {
            return super.getView(position - 1, convertView, parent);
        }
        // The add cell is inflated anew each time and ignores convertView, so it never shows a
        // recycled photo.
        View view = View.inflate(parent.getContext(), LayoutIds.view_space_photo_item, null);
        ((ImageView) view.findViewById(ViewIds.space_photo_item)).setImageResource(DrawableResources.ic_add_photo_selector);
        return view;
    }
}
