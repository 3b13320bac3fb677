/*
 * Routes the click by the logged-in user's password. With a blank password it opens
 * EditPasswordAct with the flags false, true, false; otherwise it opens BindPhoneAct.
 */
package cn.talnerex.phonewo.activity.friends;

import android.content.Intent;
import android.view.View;

import cn.talnerex.phonewo.activity.setting.BindPhoneAct;
import cn.talnerex.phonewo.activity.setting.EditPasswordAct;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.utils.PinyinUtils;

class FriendPasswordClickListener implements View.OnClickListener {

	final FriendAct owner;

	FriendPasswordClickListener(FriendAct act) {
		owner = act;
	}

	@Override
	public void onClick(View v) {
		if (PinyinUtils.isBlank(LoginUserManager.getInstance().getCurrentUser().getPassword())) {
			EditPasswordAct.start(owner.getActivity(), false, true, false);
		} else {
			owner.startActivity(new Intent(owner.getActivity(), BindPhoneAct.class));
		}
	}

}
