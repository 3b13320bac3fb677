/*
 * Handles the feedback submit tap: it builds a fresh cancelable progress dialog on the activity
 * each time, shows a toast when the trimmed input is blank, and otherwise hides the keyboard,
 * shows the dialog and hands the sending to a FeedbackSendTask through ThreadManager.
 */
package cn.talnerex.phonewo.activity.setting;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.utils.KeyboardUtils;

class FeedbackClickListener extends ExtendOnClickListener {
	final FeedbackAct activity;
	FeedbackClickListener(FeedbackAct act) {
		this.activity = act;
	}

	@Override
	public void onClick(boolean submitEnabled, boolean submitTime,
			boolean submitIsClicked, View v) {
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setProgress(0);
		activity.progressDialog.setMessage(activity
				.getString(StringRes2.qing_saodeng));
		activity.progressDialog.setIndeterminate(false);
		activity.progressDialog.setCancelable(true);

		if (activity.ideaInput.getText().toString().trim().equals("")) {
			Toast.makeText(activity.getApplicationContext(),
					activity.getString(StringRes2.qing_shuru_yijian),
					Toast.LENGTH_SHORT).show();
		} else {
			KeyboardUtils.hideKeyboard(activity);
			activity.progressDialog.show();
			// submitEnabled is passed on and decides whether the task really submits or only sets
			// the result.
			ThreadManager.getInstance().submit(new FeedbackSendTask(this, activity, submitEnabled));
		}
	}

}
