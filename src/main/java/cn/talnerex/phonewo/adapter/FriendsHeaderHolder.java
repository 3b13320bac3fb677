/*
 * Caches the title view of one sticky header and its owning adapter.
 */
package cn.talnerex.phonewo.adapter;

import android.widget.TextView;

class FriendsHeaderHolder {
    final FriendsCursorAdapter owner;
    TextView title;
    FriendsHeaderHolder(FriendsCursorAdapter adapter){
        owner = adapter;
    }
}
