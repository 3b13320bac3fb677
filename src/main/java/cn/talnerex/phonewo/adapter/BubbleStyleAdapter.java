/*
 * Shows the bubble style choices, each drawn from a drawable resource id in styles, and marks at
 * most one of them as selected. setSelectedPosition only stores the index, so the caller must
 * refresh the adapter for the check icon to move. The initial value -1 matches no row, so nothing
 * is marked until a position is set.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;

import java.util.ArrayList;

public class BubbleStyleAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Integer> styles;
    private int selectedPosition = -1;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public BubbleStyleAdapter(Context context, ArrayList<Integer> styles) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.styles = styles;
    }

    @Override
    public int getCount() {
        return styles.size();
    }

    @Override
    public Object getItem(int position) {
        return styles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BubbleStyleHolder holder;
        // A new row looks up its two image views once and keeps them in a holder on its tag; a
        // recycled row reads that holder back.
        if (convertView == null) {
            holder = new BubbleStyleHolder(this);
            convertView = inflater.inflate(LayoutIds.view_mine_bubble_style_item, null);
            holder.selectImage = (ImageView) convertView.findViewById(ViewIds.message_bubble_style_select_img);
            holder.selectedIcon = (ImageView) convertView.findViewById(ViewIds.message_bubble_style_selected_icon);
            convertView.setTag(holder);
        } else {
            holder = (BubbleStyleHolder) convertView.getTag();
        }

        // Hiding the icon first is needed because a recycled view may still show the icon from the
        // position it held before.
        holder.selectedIcon.setVisibility(View.GONE);

        if (position == selectedPosition) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        }

        // Each entry of styles is a drawable resource id, applied as the preview's background.
        holder.selectImage.setBackgroundResource(styles.get(position));
        return convertView;
    }
}
