/*
 * Side-bar letter listener for the friend list. On a letter touch it looks up the first row for
 * that letter in letterIndex, shows the letter in keyTip and scrolls there. keyTip is hidden when
 * the touch ends.
 */
package cn.talnerex.phonewo.activity.friends;

import android.view.View;

import cn.talnerex.phonewo.custom_view.OnLetterTouchListener;

class FriendLetterListener implements OnLetterTouchListener {

	final FriendAct owner;

	FriendLetterListener(FriendAct act) {
		owner = act;
	}

	@Override
	public void onTouchEnd() {
		owner.keyTip.setVisibility(View.GONE);
	}

	@Override
	public void onTouchingLetterChanged(String key) {
		// the "#" section is indexed under "{"
		Integer i = owner.letterIndex.get(key.equals("#") ? "{" : key);
		// A letter with no entry leaves both the tip and the scroll position unchanged.
		if (i != null) {
			if (owner.keyTip.getVisibility() != View.VISIBLE) {
				owner.keyTip.setVisibility(View.VISIBLE);
			}
			owner.keyTip.setText(key);
			// Header views come before the cursor rows, so for example row 5 with two headers is
			// list position 7.
			owner.friendList.setSelectionFromTop(i.intValue() + owner.friendList.getHeaderViewsCount(), -owner.friendList.getHeaderHeight());
		}
	}

	@Override
	public void onTouchStart() {
		// noop
	}

}
