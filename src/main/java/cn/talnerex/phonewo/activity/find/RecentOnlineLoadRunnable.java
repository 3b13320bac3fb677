/*
 * Applies one recent-online result on the UI thread, but only while its request tag still matches
 * the activity's current tag. On success it merges users into the activity's list, keeps the
 * paging cursor, refreshes the adapter and ends the refresh. On failure it ends the refresh and
 * shows a toast that depends on network state. Either way the root views are rebuilt afterwards.
 */
package cn.talnerex.phonewo.activity.find;

import android.widget.Toast;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.pull2refresh.PullToRefreshBase;
import cn.talnerex.phonewo.service.ServiceClient;

import java.util.List;

class RecentOnlineLoadRunnable implements Runnable{

	final RecentOnlineLoadCallback owner;
	final String requestKey;
	final int errorCode;
	final String cursor;
	final List users;
	final boolean fromStart;

	RecentOnlineLoadRunnable(RecentOnlineLoadCallback owner, String requestKey, int errorCode, String cursor, List users, boolean fromStart){
		this.owner = owner;
		this.requestKey = requestKey;
		this.errorCode = errorCode;
		this.cursor = cursor;
		this.users = users;
		this.fromStart = fromStart;
	}

	@Override
	public void run() {
		// Results of a request that is no longer the current one are ignored
		if(owner.activity.requestTag.equals(requestKey)){
			if(errorCode == 0){
				// Clearing uses the request's own flag, while the mode set below uses the flag the
				// response reported.
				if(owner.fromStart){
					owner.activity.users.clear();
				}

				// A null cursor leaves the stored cursor unchanged.
				if(cursor != null)
					owner.activity.cursor = cursor;

				if(users != null && users.size() >0 )
					owner.activity.users.addAll(users);

				// Notified even when no user is left, so the list never shows rows that are gone.
				owner.activity.userAdapter.swapItems(owner.activity.users);
				owner.activity.userAdapter.notifyDataSetChanged();

				owner.activity.listView.onRefreshComplete();
				// A reload allows only pull-from-start. A later page enables pulling from both
				// ends.
				owner.activity.listView.setMode(fromStart ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
			}else{
				owner.activity.listView.onRefreshComplete();

				// If reading the network type throws, the generic failure toast is still shown.
				try {
					// -1: no network available
					if (ServiceClient.getInstance().getDataService().getNetworkType() == -1)
						Toast.makeText(owner.activity, StringRes2.dang_qian_wang_luo_bu_ky, Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(owner.activity, StringRes2.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
				}catch(Exception e){
					Toast.makeText(owner.activity, StringRes2.huo_qu_shu_ju_shi_b, Toast.LENGTH_SHORT).show();
				}
			}
			owner.activity.initRootViews();
		}
	}

}
