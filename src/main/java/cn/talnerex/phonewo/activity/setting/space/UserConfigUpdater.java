/*
 * Runnable posted by OtherSpaceConfigCallback that casts its stored target to OtherSpaceAct and
 * passes the config to updateUserConfig, doing nothing when the target is null.
 */
package cn.talnerex.phonewo.activity.setting.space;

import cn.talnerex.phonewo.model.UserConfig;

class UserConfigUpdater implements Runnable {

	final OtherSpaceConfigCallback outer;
	final Object act;
	final UserConfig config;

	UserConfigUpdater(OtherSpaceConfigCallback outer, Object act, UserConfig config) {
		this.outer = outer;
		this.act = act;
		this.config = config;
	}

	@Override
	public void run() {
		OtherSpaceAct act2 = (OtherSpaceAct) act;
		if (act2 != null) {
			act2.updateUserConfig(config);
		}
	}

}
