/*
 * Shows the gender of the user with the given id on the detail activity. When getUserDetail
 * returns a detail, its gender goes to updateGender if the activity is still held.
 */
package cn.talnerex.phonewo.activity.call;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.UserDetailManager;

class GenderLoadTask extends WeakRunnable<CallRecardDetailAct> {

	final CallRecardDetailAct activity;
	final int userId;

	GenderLoadTask(CallRecardDetailAct callRecardDetailAct, CallRecardDetailAct activity,
			int userId) {
		super(activity);
		this.activity = callRecardDetailAct;
		this.userId = userId;
	}

	@Override
	public void run() {
		UserDetail user = UserDetailManager.getInstance().getUserDetail(
				this.userId);
		if (user != null) {
			CallRecardDetailAct act = get();
			if (act != null) {
				act.updateGender(user.getGender());
			}
		} else {
			// Without a detail, fetchUserDetail is started with 0 and this run shows nothing.
			UserDetailManager.getInstance().fetchUserDetail(this.userId, 0);
		}
	}
}
