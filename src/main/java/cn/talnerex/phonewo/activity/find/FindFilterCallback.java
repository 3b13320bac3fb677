/*
 * Stores the gender and location picked in the find screen's filter menu in per-user storage.
 * FindFilterClickListener reads them back from there.
 */
package cn.talnerex.phonewo.activity.find;

import cn.talnerex.phonewo.activity.other.FilterResultListener;
import cn.talnerex.phonewo.service.SharedStorageManager;

class FindFilterCallback implements FilterResultListener {

	final FindAct activity;

	FindFilterCallback(FindAct activity){
		this.activity = activity;
	}

	@Override
	public void onLocationSelected(String location) {
		// A null location is stored as FindAct's simple class name, not as null.
		SharedStorageManager.getInstance().getUserStorage().put("SDKEY_FIND_LOCATION", location == null ? FindAct.class.getSimpleName() : location);
	}

	@Override
	public void onGenderSelected(int gender) {
		SharedStorageManager.getInstance().getUserStorage().put("SDKEY_FIND_GENDER", gender);
	}

}
