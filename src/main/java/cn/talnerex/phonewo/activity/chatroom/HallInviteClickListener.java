/*
 * Opens member selection for inviting people into the hall's voice session, capped at 20 entries.
 * It collects each member's user id and then appends the hall's chatroomId. At 20 entries a toast
 * is shown; otherwise the selection screen gets the remaining count and an event is recorded.
 */
package cn.talnerex.phonewo.activity.chatroom;

import android.view.View;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.friends.ChatroomSelectMemberAct;

import java.util.ArrayList;

// 邀请点击监听器
class HallInviteClickListener implements View.OnClickListener {
	final ChatroomHallAct hall;
	HallInviteClickListener(ChatroomHallAct hall) {
		this.hall = hall;
	}
	@Override
	public void onClick(View v) {
		ArrayList<Integer> chatroomMemberIds = new ArrayList<Integer>(); 
		for (int i = 0; i < hall.members.size(); i++) {
			chatroomMemberIds.add(hall.members.get(i).getUserId());
		}
		chatroomMemberIds.add(hall.chatroomId);
		
		if (20 == chatroomMemberIds.size()) {
			hall.showToastRes(StringRes2.hui_hua_yi_da_dao_sx);
		} else {
			ChatroomSelectMemberAct.start(
					hall, 
					hall.groupId, 
					chatroomMemberIds, 
					20 - chatroomMemberIds.size(),
					hall.chatroomId,
					hall.groupName);
			// 日志统计
			PNApplication.recordEvent("10", "邀请按钮次数");
		}
	}
}
