/*
 * Database step that writes a user's intimacy, meet time and call count, creating the row when
 * missing. It edits the loaded row against a cloned original and lets
 * UserConfigManager.applyConfigChange decide whether to insert, update and notify.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserConfigUpdater;

class IntimacyUpdateOp implements Loadable {

	IntimacyUpdateOp(UserConfigManager userconfigmanager, int i, int j,
			long l, int k) {
		manager = userconfigmanager;
		userId = i;
		intimacy = j;
		meetTime = l;
		callCount = k;
	}

	@Override
	public void load() {
	}

	@Override
	public void load(DatabaseTableAdapter databasetableadapter) {
		UserConfigUpdater userconfigupdater = (UserConfigUpdater) databasetableadapter;
		UserConfig config_ = userconfigupdater.loadByUserId(userId);
		UserConfig config;
		if (config_ == null) {
			config = new UserConfig();
			config.setUserId(userId);
		} else {
			config = config_;
			config_ = config_.clone();
		}
		config.setIntimacy(intimacy);
		config.setMeetTime(meetTime);
		config.setCallCount(callCount);
		// Zero intimacy together with zero meet time also resets the first-chat and refuse-request
		// flags; e.g. (0, 0L) clears them, while (0, 5L) leaves them.
		if (intimacy == 0 && meetTime == 0L) {
			config.setIsFirstChat((short) 0);
			config.setIsRefuseFriendRq(0);
		}
		UserConfigManager.applyConfigChange(manager, userconfigupdater, config, config_);
	}

	final UserConfigManager manager;
	final int userId;
	final int intimacy;
	final long meetTime;
	final int callCount;
}
