/*
 * Stores the gender and location chosen in the recent-online filter menu in per-user storage.
 * RecentOnlineFilterClickListener reads them back to restore the menu.
 */
package cn.talnerex.phonewo.activity.find;

import cn.talnerex.phonewo.activity.other.FilterResultListener;
import cn.talnerex.phonewo.service.SharedStorageManager;

class RecentOnlineFilterCallback implements FilterResultListener {

	final RecentOnlineAct activity;

	RecentOnlineFilterCallback(RecentOnlineAct activity){
		this.activity = activity;
	}

	@Override
	public void onLocationSelected(String location) {
		// Null is stored as an empty string, the same value the click listener uses as its
		// default.
		SharedStorageManager.getInstance().getUserStorage().put("SDKEY_RECENT_ONLINE_LOCATION", location == null ? "" : location);
	}

	@Override
	public void onGenderSelected(int gender) {
		SharedStorageManager.getInstance().getUserStorage().put("SDKEY_RECENT_ONLINE_GENDER", gender);
	}

}
