/*
 * Caches a member row's avatar, name, sign text and checkbox, which are found once in newView.
 */
package cn.talnerex.phonewo.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;

public class GroupMemberViewHolder {
	SimpleAsyncImageView avatar;
	TextView name;
	TextView number;
	CheckBox checkBox;
}
