/*
 * Handles the submit tap on the password screen: once the two entries pass the activity's
 * validation, it shows a progress dialog, stores the hashed new password on the activity, and
 * sends a change request together with the current user's stored password.
 */
package cn.talnerex.phonewo.activity.setting;

import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.utils.HashUtils;

class EditPasswordClickListener extends ExtendOnClickListener {
	final EditPasswordAct activity;
	EditPasswordClickListener(EditPasswordAct act) {
		this.activity = act;
	}

	@Override
	public void onClick(boolean submitEnabled, boolean submitTime,
			boolean submitIsClicked, View v) {
		// Taps while submit is disabled or already clicked are ignored.
		if(submitEnabled && !submitIsClicked) {
			String input = activity.inputPassword.getText().toString();
			String confirm = activity.confirmPassword.getText().toString();
			if(activity.validatePasswords(input, confirm)) {
				activity.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.ti_jiao_zhong);
				activity.password = HashUtils.hash(input);
				AlbumService.getInstance().changePassword("", "", activity.password,
						LoginUserManager.getInstance().getCurrentUser().getPassword(), 0);
			}
		}
	}

}
