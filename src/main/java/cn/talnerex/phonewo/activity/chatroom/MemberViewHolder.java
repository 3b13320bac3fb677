/*
 * Caches the halo, avatar and name views of one member row, so MemberListAdapter can rebind a
 * recycled row without looking them up again.
 */
package cn.talnerex.phonewo.activity.chatroom;

import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;

class MemberViewHolder {
	final ChatroomHallAct hall;
	MemberViewHolder(ChatroomHallAct hall) {
		this.hall = hall;
	}
	public ImageView avatarBg;
	public SimpleAsyncImageView avatar;
    public TextView nameView;
}
