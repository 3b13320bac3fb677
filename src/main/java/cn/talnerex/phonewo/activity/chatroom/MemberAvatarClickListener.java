/*
 * Opens FriendDetailAct for the member at the position captured when the row was bound, using the
 * hall activity as the context.
 */
package cn.talnerex.phonewo.activity.chatroom;

import android.view.View;

import cn.talnerex.phonewo.activity.friends.FriendDetailAct;

// 成员头像点击监听器
class MemberAvatarClickListener implements View.OnClickListener {
	final MemberListAdapter adapter;
	final int position;
	MemberAvatarClickListener(MemberListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		FriendDetailAct.start(adapter.hallAct, adapter.hallAct.members.get(position).getUserId());
	}
}
