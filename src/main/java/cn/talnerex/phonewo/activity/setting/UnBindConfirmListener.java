/*
 * On the confirm click, shows the in-progress dialog and then requests the account list from
 * ServiceClient with type byte 4; which button was pressed is not checked.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;

class UnBindConfirmListener implements DialogInterface.OnClickListener{
	final UnBindTencentAct activity;

	UnBindConfirmListener(UnBindTencentAct act) {
		this.activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.jie_bang_zhong);
		ServiceClient.getInstance().requestAccountList((byte) 4);
	}
}
