package cn.talnerex.phonewo.activity.find;

import android.view.View;

import cn.talnerex.phonewo.activity.other.FilterConfirmListener;

class FindRefreshListener implements FilterConfirmListener {

	final FindAct activity;

	FindRefreshListener(FindAct activity){
		this.activity = activity;
	}

	@Override
	public void onConfirm(View view) {
		activity.filterMenu.dismiss();
		// Refreshes only when the list is not refreshing. The menu closes either way.
		if (!activity.listView.isRefreshing()) {
			activity.filterMenu.notifyResult();
			activity.listView.setRefreshing();
		}

	}
}
