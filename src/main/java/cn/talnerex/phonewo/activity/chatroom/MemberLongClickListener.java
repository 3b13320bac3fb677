/*
 * Offers a one-item kick menu on a long press of a member avatar, but only when the hall's
 * chatroomId equals the current user's id. The menu's KickMemberDialogListener reaches back
 * through this listener for the adapter and the position.
 */
package cn.talnerex.phonewo.activity.chatroom;

import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.utils.ActivityUtils;

// 踢人长按监听器
class MemberLongClickListener implements View.OnLongClickListener {
	final MemberListAdapter adapter;
	final int position;
	MemberLongClickListener(MemberListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public boolean onLongClick(View v) {
		if (adapter.hallAct.chatroomId == LoginUserManager.getInstance().getCurrentUser().getUserId()) {
			String[] items = new String[] {adapter.hallAct.getString(StringRes2.ti_chu)};
			String title = adapter.hallAct.getString(StringRes2.cao_zuo);
			ActivityUtils.showListDialog(adapter.hallAct.getActivity(), title, items, 
					new KickMemberDialogListener(this));
			return true;
		}
		// Returns false when no menu is shown, so the long press is not reported as consumed.
		return false;
	}
}
