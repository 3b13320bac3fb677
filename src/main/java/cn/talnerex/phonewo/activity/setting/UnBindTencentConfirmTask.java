/*
 * Task that builds and shows the Tencent unbind prompt. Its buttons use the Tencent listeners,
 * which release platform 4.
 */
package cn.talnerex.phonewo.activity.setting;

import android.app.AlertDialog;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.base.WeakRunnable;

class UnBindTencentConfirmTask extends WeakRunnable<UnBindTencentAct> {
	final UnBindTencentAct activity;
	
	UnBindTencentConfirmTask(UnBindTencentAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(StringRes2.ti_shi);
		builder.setMessage(StringRes2.ni_de_ten_xun_zhang_hybd);
		builder.setPositiveButton(StringRes2.que_ding, new TencentPositiveListener(this));
		builder.setNegativeButton(StringRes2.qu_xiao, new TencentNegativeListener(this));
		// Cancelling with back runs neither listener, so platform 4 is not released in that case.
		builder.setCancelable(true);
		builder.show();
	}
}
