package cn.talnerex.phonewo.activity.setting;

import android.os.Bundle;

import cn.talnerex.phonewo.model.Version;
import cn.talnerex.phonewo.service.ClientInfo;

class ShowAssistantVersionTask implements Runnable {
	final Bundle bundle;
	final SettingAct activity;

	ShowAssistantVersionTask(SettingAct activity, Bundle bundle) {
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		// A missing "KEY_ASSIST" entry yields null, which is passed on to showUpdateDialog unchanged.
		Version v = (Version) bundle.getSerializable("KEY_ASSIST");
		ClientInfo.showUpdateDialog(activity.getActivityContext(), v);
	}
}
