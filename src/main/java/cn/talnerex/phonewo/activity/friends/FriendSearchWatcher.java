/*
 * Reloads the friend list each time the search text actually changes, then stores the text as the
 * current keyword.
 */
package cn.talnerex.phonewo.activity.friends;

import android.text.Editable;
import android.text.TextWatcher;

class FriendSearchWatcher implements TextWatcher {

	final FriendAct owner;

	FriendSearchWatcher(FriendAct act) {
		owner = act;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// noop
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int before, int count) {
		// noop
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Comparing with the stored keyword skips reloads for edits that leave the text the same;
		// a null keyword always counts as different.
		if (!s.toString().equals(owner.keyword)) {
			owner.canLoad = true;
			owner.loadList(true, 0);
		}
		owner.keyword = s.toString();
	}

}
