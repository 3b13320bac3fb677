/*
 * List adapter for title and content rows. newView inflates a row and keeps a ProfileViewHolder
 * with its two text views in the row's tag, and bindView reads that holder back to set both texts.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.adapter.BaseListAdapter;

import java.util.List;

class ProfileAdapter extends BaseListAdapter<ProfileItem> {

    @Override
    public View newView(LayoutInflater inflater, int position, ProfileItem item, ViewGroup parent) {
        // Inflated with a null root, so the parent's layout params are not applied at inflate
        // time.
        View itemView = inflater.inflate(LayoutIds.view_profile_item, null);
        ProfileViewHolder holder = new ProfileViewHolder(this);
        holder.titleView = (TextView) itemView.findViewById(ViewIds.profile_title);
        holder.contentView = (TextView) itemView.findViewById(ViewIds.profile_content);
        itemView.setTag(holder);
        return itemView;
    }

    @Override
    public void bindView(android.view.View view, int position, ProfileItem item) {
        // Only views built by newView carry this holder; any other tag makes this cast fail.
        ProfileViewHolder holder = (ProfileViewHolder) view.getTag();
        holder.titleView.setText(item.getTitle());
        holder.contentView.setText(item.getContent());
    }

    public ProfileAdapter(BaseSpaceAct act, Context context, List list) {
        super(context, list);
        activity = act;
    }

    final BaseSpaceAct activity;
}
