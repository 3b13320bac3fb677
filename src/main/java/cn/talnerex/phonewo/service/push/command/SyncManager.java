package cn.talnerex.phonewo.service.push.command;

import cn.talnerex.phonewo.service.ClientInfo;
import cn.talnerex.phonewo.service.push.PushManager;

public class SyncManager extends BaseCommand {

	/**
	 * Asks for the latest client version; the answer comes through onVersionStateChanged.
	 */
	public static boolean requestSync() {
		boolean result = false;
		if (isReady()) {
			try {
				result = PushManager.getInstance().getPcpInterface()
						.checkVersion(ClientInfo.getClientVersion());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
