/*
 * Caches a friend row's avatar, name and checkbox, found once in newView.
 */
package cn.talnerex.phonewo.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;

public class SelectFriendViewHolder {
	SimpleAsyncImageView avatar;
	TextView name;
	CheckBox checkBox;
}
