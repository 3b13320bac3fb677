// Stand-in for a small helper library the app uses (com.tinkling.support; vendor unknown): a
// ListView adapter in view-holder form. A row view is made with its holder by onCreateViewHolder
// (for the row's view type), kept as the view's tag, and bound by onBindViewHolder.
package com.tinkling.support.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class Adapter<VH extends ViewHolder> extends BaseAdapter {

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            holder = onCreateViewHolder(parent, getItemViewType(position));
            holder.itemView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return holder.itemView;
    }
}
