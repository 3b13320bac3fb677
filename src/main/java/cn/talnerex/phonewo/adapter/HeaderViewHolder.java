/*
 * Caches the divider TextView of a sticky header, along with its owning FriendCursorAdapter.
 */
package cn.talnerex.phonewo.adapter;

import android.widget.TextView;

class HeaderViewHolder {
    TextView dividerView;
    final FriendCursorAdapter owner;
    HeaderViewHolder(FriendCursorAdapter owner) {
        super();
        this.owner = owner;
    }
}
