/*
 * Result callback passed to the share started by GroupInviteWeiboListener; it ignores the outcome
 * either way.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.base.ToggleCallback;

class GroupInviteWeiboResultListener implements ToggleCallback {

	final GroupInviteWeiboListener parent;

	GroupInviteWeiboResultListener(GroupInviteWeiboListener parent) {
		this.parent = parent;
	}

	@Override
	public void onToggled(boolean success) {
		//noop
	}
}
