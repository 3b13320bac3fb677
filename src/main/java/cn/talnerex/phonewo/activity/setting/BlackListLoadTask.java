package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.ServiceClient;

class BlackListLoadTask extends WeakRunnable<BlackListAct> {
	final BlackListAct activity;
	BlackListLoadTask(BlackListAct activity, BlackListAct act) {
		super(act);
		this.activity = activity;
	}

	@Override
	public void run() {
		BlackListAct act = get();
		// Nothing is loaded or refreshed when get returns null; the refresh itself runs on
		// the UI thread.
		if(act != null) {
			ServiceClient.getInstance().loadTableInto(
				"TFriend", new BlackListLoadCallback(this, act));
			act.runOnUiThread(new BlackListRefreshTask(this, act));
		}
	}

}
