/*
 * Click handler for a CallFragment view. Users whose password is blank go to EditPasswordAct,
 * started with the flags false, true, false. Everyone else goes to BindPhoneAct. The current
 * user's password is read from LoginUserManager each time the view is clicked.
 */
package cn.talnerex.phonewo.activity.call;

import android.content.Intent;
import android.view.View;

import cn.talnerex.phonewo.activity.setting.BindPhoneAct;
import cn.talnerex.phonewo.activity.setting.EditPasswordAct;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.utils.PinyinUtils;

class CallFragmentClickListener implements View.OnClickListener {

	final CallFragment fragment;

	CallFragmentClickListener(CallFragment callFragment) {
		this.fragment = callFragment;
	}

	public void onClick(View v) {
		if (PinyinUtils.isBlank(LoginUserManager.getInstance().getCurrentUser()
				.getPassword())) {
			EditPasswordAct.start(this.fragment.getBaseAct(),
					false, true, false);
		} else {
			this.fragment.startActivity(new Intent(this.fragment
					.getBaseAct(), BindPhoneAct.class));
		}
	}
}
