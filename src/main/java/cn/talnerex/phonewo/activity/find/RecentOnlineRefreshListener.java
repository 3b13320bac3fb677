package cn.talnerex.phonewo.activity.find;

import android.view.View;

import cn.talnerex.phonewo.activity.other.FilterConfirmListener;

class RecentOnlineRefreshListener implements FilterConfirmListener {

	final RecentOnlineAct activity;

	RecentOnlineRefreshListener(RecentOnlineAct activity){
		this.activity = activity;
	}

	@Override
	public void onConfirm(View view) {
		activity.filterMenu.dismiss();
		// Refreshes only when the list does not report i(). The menu closes either way.
		if (!activity.listView.i()) {
			activity.filterMenu.clearSelection();
			activity.listView.k();
		}
	}
}
