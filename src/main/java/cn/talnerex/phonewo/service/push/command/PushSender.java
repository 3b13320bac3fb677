package cn.talnerex.phonewo.service.push.command;

import cn.talnerex.phonewo.service.push.ConnectionHelper;
import cn.talnerex.phonewo.service.push.PushManager;

public class PushSender extends BaseCommand {

	/**
	 * Probing only starts when no session is active and the network is up, so this does nothing
	 * while a session runs.
	 */
	public static void startSession() {
		ConnectionHelper.getInstance().startProbing(false, false);
	}

	/**
	 * Tells the server the app state; 0 means the app went to the background.
	 */
	public static boolean sendAssist(byte assist) {
		boolean result = false;
		if (isReady()) {
			try {
				result = PushManager.getInstance().getPcpInterface().setClientState(assist);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Loudspeaker on or off in the voice room. False when not in a room.
	 */
	public static boolean sendSpeaker(boolean speakerOn) {
		boolean result = false;
		if (isReady()) {
			try {
				result = PushManager.getInstance().getPcpInterface().setSpeaker(speakerOn);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Microphone muted or not in the voice room. False when not in a room.
	 */
	public static boolean sendSilence(boolean silence) {
		boolean result = false;
		if (isReady()) {
			try {
				result = PushManager.getInstance().getPcpInterface().setMute(silence);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
