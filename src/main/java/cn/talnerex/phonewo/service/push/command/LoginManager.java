package cn.talnerex.phonewo.service.push.command;

import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.service.ClientInfo;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.push.PushManager;

public class LoginManager extends BaseCommand {

	/**
	 * Logs the current user in on the connected session with the auth key it holds: the key the
	 * server issued, or the hashed SMS code. The result comes back through onLoginStateChanged.
	 */
	public static boolean relogin() {
		boolean result = false;
		if (isLoggedIn()) {
			try {
				MasterInfo user = LoginUserManager.getInstance().getCurrentUser();
				result = PushManager.getInstance().getPcpInterface().login(user.getUserId(),
						user.getAuthKey(), ClientInfo.getClientVersion(),
						PushManager.getInstance().getNetworkType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static boolean logout() {
		boolean result = false;
		if (isLoggedIn()) {
			try {
				result = PushManager.getInstance().getPcpInterface().logout();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
