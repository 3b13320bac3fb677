/*
 * Click listener that empties the friend search box and hides its clear button.
 */
package cn.talnerex.phonewo.activity.setting;

import android.view.View;

class ClearSearchClickListener2 implements View.OnClickListener {
	final ThirdAccountFriendsAct activity;
	
	ClearSearchClickListener2(ThirdAccountFriendsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clearing the text and hiding the button together keeps the button hidden while the field
		// is empty.
		activity.searchEdit.setText("");
		activity.searchDeleteButton.setVisibility(View.GONE);
	}
}
