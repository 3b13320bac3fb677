/*
 * Click listener that forwards every click on its view to the owning contact-detail screen's
 * showOptionsDialog.
 */
package cn.talnerex.phonewo.activity.friends;

import android.view.View;

class ContactDetailClickListener implements View.OnClickListener {

	final ContactDetailAct owner;

	ContactDetailClickListener(ContactDetailAct act) {
		owner = act;
	}

	@Override
	public void onClick(View v) {
		owner.showOptionsDialog();
	}

}
