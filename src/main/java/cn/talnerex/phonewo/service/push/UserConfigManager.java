/*
 * Lazily created singleton that queues per-user config changes on the TUserConfig table. Each
 * public update method ignores user id 0 and hands an operation object to DBManager.loadTable.
 * Those operations either write directly and call notifyConfigChanged, or call applyConfigChange,
 * which routes to saveConfigChange. Change notices go out through PushManager.sendMessage with the
 * user id in a Bundle.
 */
package cn.talnerex.phonewo.service.push;

import android.os.Bundle;

import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.data.db.UserConfigUpdater;

public class UserConfigManager {

	/**
	 * Static bridge that lets the operation classes reach the private saveConfigChange.
	 */
	static void applyConfigChange(UserConfigManager manager,
			UserConfigUpdater userconfigupdater, UserConfig newconfig,
			UserConfig originalconfig) {
		manager.saveConfigChange(userconfigupdater, newconfig, originalconfig);
	}

	public static UserConfigManager getInstance() {
		if (instance == null)
			instance = new UserConfigManager();
		return instance;
	}

	private UserConfigManager() {
	}

	public void updateIntimacy(final int userId, int intimacy, long meetTime,
			int callCount) {
		// User id 0 is dropped before any database work is queued; the same guard opens each
		// update method.
		if (userId == 0) {
			return;
		} else {
			DBManager instance = DBManager.getInstance();
			String TUserConfig = "TUserConfig";
			IntimacyUpdateOp intimacyupdateop = new IntimacyUpdateOp(this,
					userId, intimacy, meetTime, callCount);
			instance.loadTable(TUserConfig, intimacyupdateop);
			return;
		}
	}

	/**
	 * Package-private so FriendsStateOp and FriendsStateFromTypeOp can send notices after their
	 * own writes.
	 */
	final void notifyConfigChanged(UserConfig userconfig) {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_USER_ID", userconfig.getUserId());

		PushManager.getInstance().sendMessage(
				1000012, bundle);
	}

	private void saveConfigChange(UserConfigUpdater userconfigupdater,
			UserConfig newconfig, UserConfig originalconfig) {
		// A null original means the row did not exist, so the new config is inserted rather than
		// updated.
		boolean isNew = (originalconfig == null);
		// Nothing is written or announced when the edited config equals the original. equals is
		// called on newconfig, so a null original simply compares unequal.
		if (newconfig.equals(originalconfig) == false) {
			if (isNew) {
				userconfigupdater.insert(newconfig);
			} else {
				userconfigupdater.update(newconfig);
			}
			notifyConfigChanged(newconfig);
		}
	}

	public void updateFriendsState(final int userId, int friendsstate) {
		if (userId == 0) {
			return;
		} else {
			DBManager dbmanger = DBManager.getInstance();
			String TUserConfig = "TUserConfig";
			FriendsStateOp friendsstateop = new FriendsStateOp(this, userId,
					friendsstate);
			dbmanger.loadTable(TUserConfig, friendsstateop);

			return;
		}
	}

	public void updateFromType(final int userId, int fromtype) {
		if (userId == 0) {
			return;
		} else {
			DBManager dbmanager = DBManager.getInstance();
			String TUserConfig = "TUserConfig";
			FromTypeOp fromtypeop = new FromTypeOp(this, userId, fromtype);
			dbmanager.loadTable(TUserConfig, fromtypeop);
			return;
		}
	}

	public void updateFriendsStateAndFromType(final int userId,
			int friendsstate, int fromtype) {
		if (userId == 0) {
			return;
		} else {
			DBManager dbmanager = DBManager.getInstance();
			String TUserConfig = "TUserConfig";
			FriendsStateFromTypeOp friendstatefromtypeop = new FriendsStateFromTypeOp(
					this, userId, friendsstate, fromtype);
			dbmanager.loadTable(TUserConfig, friendstatefromtypeop);
			return;
		}
	}

	private static UserConfigManager instance;
}
