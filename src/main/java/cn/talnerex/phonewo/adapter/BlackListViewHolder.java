/*
 * Caches one blacklist row's child views: BlackListAdapter.newView fills them and stores the
 * holder as the row's tag, and bindView reads them back.
 */
package cn.talnerex.phonewo.adapter;

import android.widget.Button;
import android.widget.TextView;

import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;

class BlackListViewHolder {
    TextView titleView;
    SimpleAsyncImageView avatarView;
    TextView nameView;
    Button addButton;
    final BlackListAdapter adapter;
    BlackListViewHolder(BlackListAdapter adapter) {
        this.adapter = adapter;
    }
}
