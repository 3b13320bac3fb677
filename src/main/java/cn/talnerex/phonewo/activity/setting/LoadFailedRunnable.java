/*
 * UI-thread task that clears the loading state, shows a failure prompt, and asks the friends
 * screen to retry later.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;

class LoadFailedRunnable implements Runnable {
	final FriendsLoadCallback callback;

	LoadFailedRunnable(FriendsLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// The loading state is cleared before the failure prompt is shown, and the retry is
		// scheduled last.
		callback.callback.activity.dismissLoadingState();
		callback.callback.activity.showLoadingDialogNow(
				PromptDialog.iconFailed,
				StringRes2.jia_zai_shi_bai);
		callback.callback.activity.postDelayedRetry();
	}
}
