/*
 * UserConfigManager callback that, when its target activity is present, posts a UserConfigUpdater
 * to the dispatcher's handler so the config reaches updateUserConfig on that handler's thread.
 */
package cn.talnerex.phonewo.activity.setting.space;

import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.UserConfigCallback;

final class OtherSpaceConfigCallback implements UserConfigCallback {

	@Override
	public void onConfigLoaded(int userId, UserConfig config, Object target) {
		OtherSpaceAct act = (OtherSpaceAct) target;
		if (act != null) {
			MessageDispatcher.getHandler().post(
					new UserConfigUpdater(this, target, config));
		}
	}

}
