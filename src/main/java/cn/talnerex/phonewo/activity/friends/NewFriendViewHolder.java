/*
 * Caches the four row views that NewFriendsAdapter.newView looks up once and stores as the row's
 * tag.
 */
package cn.talnerex.phonewo.activity.friends;

import android.widget.TextView;

import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;

class NewFriendViewHolder {
    SimpleAsyncImageView avatar;
    TextView name;
    TextView action;
    TextView tip;

}
