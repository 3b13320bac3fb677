/*
 * Shows the recent-online filter menu below the bar if it is hidden, then loads the saved gender
 * and location back into it.
 */
package cn.talnerex.phonewo.activity.find;

import android.view.View;

import cn.talnerex.phonewo.activity.other.LayoutHolder;
import cn.talnerex.phonewo.service.SharedStorageManager;

class RecentOnlineFilterClickListener implements View.OnClickListener {

	final RecentOnlineAct activity;
	final LayoutHolder item;

	RecentOnlineFilterClickListener(RecentOnlineAct activity, LayoutHolder item){
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// The menu opens only when hidden, but the saved selection is restored on every click.
		if (!activity.filterMenu.isShowing())
			activity.filterMenu.showAsDropDown(item.layout, 0, 0);
		// Gender defaults to 2 and location to empty when nothing has been saved.
		int gender = SharedStorageManager.getInstance().getUserStorage().getInt("SDKEY_RECENT_ONLINE_GENDER", 2);
		String location = SharedStorageManager.getInstance().getUserStorage().getString("SDKEY_RECENT_ONLINE_LOCATION", "");
		activity.filterMenu.restoreSelection(gender, location);
	}

}
