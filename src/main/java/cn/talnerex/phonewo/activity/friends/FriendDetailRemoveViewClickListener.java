/*
 * Dismisses the guide shade. The field is cleared first, then the view is removed from its parent,
 * or only hidden when that parent is not a ViewGroup.
 */
package cn.talnerex.phonewo.activity.friends;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

class FriendDetailRemoveViewClickListener implements View.OnClickListener {

	final FriendDetailAct owner;

	FriendDetailRemoveViewClickListener(FriendDetailAct act) {
		owner = act;
	}

	@Override
	public void onClick(View v) {
		final View shade = owner.guideShade;
		owner.guideShade = null;
		ViewParent parent = shade.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(shade);
		} else {
			shade.setVisibility(View.GONE);
		}
	}

}
