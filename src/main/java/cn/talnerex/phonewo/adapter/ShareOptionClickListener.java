/*
 * On a share icon click, hides the option's red dot if it is shown, then runs the item's action.
 */
package cn.talnerex.phonewo.adapter;

import android.view.View;

import cn.talnerex.phonewo.model.ShareItem;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

class ShareOptionClickListener implements View.OnClickListener {
	final ShareOptionAdapter owner;
	final ShareOptionHolder holder;
	final ShareItem user;

	ShareOptionClickListener(ShareOptionAdapter owner, ShareOptionHolder holder
			, ShareItem user) {
		this.owner = owner;
		this.holder = holder;
		this.user = user;
	}

	@Override
	public void onClick(View view) {
		if (holder.redDot.getVisibility() == View.VISIBLE) {
			ViewAnimUtils.setVisibilityChanged(holder.redDot, View.GONE);
		}
		// Runs whether or not a dot was shown.
		user.getAction().onComplete();
	}

}
