/*
 * Result callback passed to the share started by GroupInviteWeChatListener; it ignores the
 * outcome, so success and failure behave alike.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.base.ToggleCallback;

class GroupInviteWeChatResultListener implements ToggleCallback {

	final GroupInviteWeChatListener parent;

	GroupInviteWeChatResultListener(GroupInviteWeChatListener parent) {
		this.parent = parent;
	}

	@Override
	public void onToggled(boolean success) {
		//noop
	}
}
