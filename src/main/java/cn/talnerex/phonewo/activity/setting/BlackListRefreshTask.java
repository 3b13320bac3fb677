/*
 * Shows the loaded blacklist on the UI thread: an empty friends list shows only the empty view,
 * otherwise the list view gets a new adapter.
 */
package cn.talnerex.phonewo.activity.setting;

import android.view.View;

import cn.talnerex.phonewo.adapter.BlackListAdapter;

class BlackListRefreshTask implements Runnable {
	final BlackListLoadTask task;
	final BlackListAct activity;
	BlackListRefreshTask(BlackListLoadTask task, BlackListAct activity) {
		this.task = task;
		this.activity = activity;
	}

	public void run() {
		if(activity.friends.size() == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
		}else {
			activity.emptyView.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			// A new adapter is built on each refresh over the load task's activity and its friends
			// list.
			activity.friendAdapter = new BlackListAdapter(task.activity, 
					-2, task.activity.friends);
			activity.friendAdapter.setAddListener(task.activity);
			activity.listView.setAdapter(task.activity.friendAdapter);
		}
	}
}
