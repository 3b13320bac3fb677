/*
 * Opens the system SMS composer addressed to the contact's phone number, with a prefilled body
 * taken from a string resource. A blank number makes the click do nothing.
 */
package cn.talnerex.phonewo.activity.friends;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.utils.PinyinUtils;

class ContactDetailSmsClickListener implements View.OnClickListener {

	final ContactDetailAct owner;

	ContactDetailSmsClickListener(ContactDetailAct act) {
		owner = act;
	}

	@Override
	public void onClick(View v) {
		if (!PinyinUtils.isBlank(owner.contact.getPhoneNumber())) {
			Uri uri = Uri.parse("smsto:" + owner.contact.getPhoneNumber());
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			// "sms_body" is the extra key that SMS apps commonly read for the initial message
			// text.
			it.putExtra("sms_body", owner.getActivityContext().getResources().getString(StringRes2.he_wo_yi_qi_wan_fmbfmsyk));
			owner.getActivityContext().startActivity(it);
		}
	}

}
