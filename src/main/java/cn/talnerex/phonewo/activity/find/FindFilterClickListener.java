/*
 * On each click, opens the find filter menu below the bar and restores into it the gender and
 * location that FindFilterCallback last saved.
 */
package cn.talnerex.phonewo.activity.find;

import android.view.View;

import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.service.SharedStorageManager;

class FindFilterClickListener implements View.OnClickListener {

	final FindAct activity;
	final LayoutHolder item;

	FindFilterClickListener(FindAct activity, LayoutHolder item){
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		activity.filterMenu.showAsDropDown(item.layout, 0, 0);
		// When nothing has been saved yet, gender defaults to 2 and location to an empty string.
		int gender = SharedStorageManager.getInstance().getUserStorage().getInt("SDKEY_FIND_GENDER", 2);
		String location = SharedStorageManager.getInstance().getUserStorage().getString("SDKEY_FIND_LOCATION", "");
		// A stored "LOCATION_FIAL" value is given to the menu as an empty location.
		if (location.equals("LOCATION_FIAL"))
			location = "";
		activity.filterMenu.restoreSelection(gender, location);
	}

}
