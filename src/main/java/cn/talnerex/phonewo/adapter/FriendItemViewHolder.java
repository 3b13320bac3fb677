/*
 * Caches a friend row's name and avatar views, which FriendCursorAdapter.newView sets and bindView
 * reads back from the row's tag.
 */
package cn.talnerex.phonewo.adapter;

import android.widget.TextView;

import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;

class FriendItemViewHolder {
    TextView nameView;
    SimpleAsyncImageView avatarView;

    final FriendCursorAdapter owner;
    FriendItemViewHolder(FriendCursorAdapter owner) {
        super();
        this.owner = owner;
    }

}
