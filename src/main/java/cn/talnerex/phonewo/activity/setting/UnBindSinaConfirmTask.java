/*
 * Task that builds and shows the Sina unbind prompt. Its confirm and cancel buttons are wired to
 * listeners that reach the activity through this task.
 */
package cn.talnerex.phonewo.activity.setting;

import android.app.AlertDialog;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.base.WeakRunnable;

class UnBindSinaConfirmTask extends WeakRunnable<UnBindSinaAct> {
	final UnBindSinaAct activity;
	
	UnBindSinaConfirmTask(UnBindSinaAct activity, UnBindSinaAct weak) {
		super(weak);
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// The builder uses the strongly held activity field, not the weak reference.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(StringRes2.ti_shi);
		builder.setMessage(StringRes2.ni_de_xin_lang_zhang_hybd);
		builder.setPositiveButton(StringRes2.que_ding, new ConfirmPositiveListener(this));
		builder.setNegativeButton(StringRes2.qu_xiao, new ConfirmNegativeListener(this));
		// Cancelling with back runs neither listener, so platform 5 is not released in that case.
		builder.setCancelable(true);
		builder.show();
	}
}
