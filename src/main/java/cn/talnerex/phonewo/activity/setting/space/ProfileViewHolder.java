/*
 * Holds one row's title and content views so that ProfileAdapter.bindView can set them without
 * finding the views again.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.widget.TextView;

class ProfileViewHolder {
    TextView titleView;
    TextView contentView;
    final ProfileAdapter adapter;

    ProfileViewHolder(ProfileAdapter profileadapter) {
        adapter = profileadapter;
    }
}
