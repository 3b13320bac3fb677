/*
 * Click handler for unbinding the phone. It either starts the unbind request with a progress
 * dialog or re-initializes the screen.
 */
package cn.talnerex.phonewo.activity.setting;

import android.text.TextUtils;
import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;

class UnBindPhoneClickListener extends ExtendOnClickListener {
	final UnBindPhoneAct activity;

	UnBindPhoneClickListener(UnBindPhoneAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(boolean containsClass, boolean dialogShown,
			boolean sendable, View target) {
		
		// The Sina uid is read once here. The Tencent uid is read inside the condition, and both
		// come from the current user.
		String sinaUid = LoginUserManager.getInstance().getCurrentUser().getSinaUid();
		
		// Unbinding goes ahead only when a Tencent or Sina uid is set; otherwise a notice says
		// that one binding must stay.
		if (!TextUtils.isEmpty(LoginUserManager.getInstance().getCurrentUser()
				.getTencentUid())
				|| !TextUtils.isEmpty(sinaUid)) {
			activity.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.jie_bang_zhong);
			// The current user's password is sent with the request. The result arrives outside
			// this listener, which only shows the progress dialog.
			ServiceClient.getInstance().bindPhone(LoginUserManager.getInstance().getCurrentUser()
								.getPassword(), "");
			
		} else {
			// With neither uid set, no request is sent.
			activity.initViews();
		}
	}

}
