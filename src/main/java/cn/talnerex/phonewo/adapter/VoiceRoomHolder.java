/*
 * Holds a voice room row's avatar, name and member-count views, set in newView and read in
 * bindView.
 */
package cn.talnerex.phonewo.adapter;

import android.widget.TextView;

import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;

class VoiceRoomHolder {
	final VoiceRoomAdapter adapter;
	
	VoiceRoomHolder(VoiceRoomAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	SimpleAsyncImageView avatar;
	TextView name;
	TextView memberNum;
}
