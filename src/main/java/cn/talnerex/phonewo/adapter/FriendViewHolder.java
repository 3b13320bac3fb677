/*
 * Caches the name, avatar and sign views of one friend row together with the adapter that created
 * it.
 */
package cn.talnerex.phonewo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;

class FriendViewHolder{
    final FriendsCursorAdapter owner;
    TextView nameView;
    SimpleAsyncImageView avatarView;
    ImageView signView;
    FriendViewHolder(FriendsCursorAdapter adapter){
        owner = adapter;
    }
}
