package cn.talnerex.phonewo.listeners;

import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.push.PesUserDetailManager.EOnGetUserDetail;
import cn.talnerex.phonewo.service.push.UserDetailListener;
import cn.talnerex.phonewo.utils.PinyinUtils;

/**
 * Completes a deferred call log. When UserDetailManager delivers the detail, the owner's call log
 * gets the name and a sort key derived from it, and is then saved through
 * CallLogRecorder.saveCallLog. A failed fetch leaves the call log unsaved.
 */
class UserDetailCallback implements UserDetailListener {
	final CallLogRecorder owner;

	UserDetailCallback(CallLogRecorder owner) {
		this.owner = owner;
	}

	@Override
	public void onUserDetail(int userId, UserDetail detail) {
		owner.callLog.setName(detail.getName());
		owner.callLog.setSortKey(PinyinUtils.getSortKey(owner.callLog.getName()));
		owner.saveCallLog(owner.callLog);
	}

	@Override
	public void onUserDetailFailed(int userId, EOnGetUserDetail reason) {

	}
}
