/*
 * Confirm listener for Sina unbinding. It shows an unbinding progress dialog and requests the
 * account list with type 5.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;

class UnBindSinaConfirmListener implements DialogInterface.OnClickListener {
	final UnBindSinaAct activity;
	
	UnBindSinaConfirmListener(UnBindSinaAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.jie_bang_zhong);
		// The dialog stays up after this call; the response is handled outside this listener.
		ServiceClient.getInstance().requestAccountList((byte) 5);
	}
}
