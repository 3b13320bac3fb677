/*
 * Request for recent online users that carries the activity and a fromStart flag. Each result goes
 * to the UI thread as a RecentOnlineLoadRunnable.
 */
package cn.talnerex.phonewo.activity.find;

import android.content.Context;

import cn.talnerex.phonewo.model.OnlineUserExtraInfo;
import cn.talnerex.phonewo.model.RecentOnlineUser;
import cn.talnerex.phonewo.service.request.RecentOnlineUserRequest;

import java.util.ArrayList;
import java.util.List;

class RecentOnlineLoadCallback extends RecentOnlineUserRequest {

	final RecentOnlineAct activity;
	/**
	 * Tells whether this request reloads from the top. The runnable clears the list on this flag.
	 */
	final boolean fromStart;

	RecentOnlineLoadCallback(RecentOnlineAct activity, Context context, String userId, int gender, String from, String cursor, boolean fromStart) {
		super(context, userId, gender, from, cursor);
		this.activity = activity;
		this.fromStart = fromStart;
	}

	@Override
	public void onUsersLoaded(int errorCode, boolean fromStart, String cursor, String requestTag, List<RecentOnlineUser> users,
							  ArrayList<OnlineUserExtraInfo> moreInfo) {
		// moreInfo is not passed on. The list is changed only from the posted runnable on the UI
		// thread.
		activity.runOnUiThread(new RecentOnlineLoadRunnable(this, requestTag, errorCode, cursor, users, fromStart));
	}

}
