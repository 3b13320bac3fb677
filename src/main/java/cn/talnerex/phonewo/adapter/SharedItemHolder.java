/*
 * Holds the views of one GroupMemberAdapter row, including its checkbox, together with a reference
 * to that adapter.
 */
package cn.talnerex.phonewo.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;

final class SharedItemHolder {
    TextView title;
    TextView content;
    TextView time;
    SimpleAsyncImageView avatar;
    CheckBox checkBox;
    final GroupMemberAdapter adapter;

    SharedItemHolder(GroupMemberAdapter adapter) {
        this.adapter = adapter;
    }
}
