package cn.talnerex.phonewo.service.push;

/**
 * The call and voice-room audio. It is active once the audio pack of the logged-in user is loaded;
 * without a network the call and the voice room in progress end.
 */
public class PushDispatcher {

	private static PushDispatcher instance;

	private boolean active;

	private PushDispatcher() {
	}

	public static synchronized PushDispatcher getInstance() {
		if (instance == null) {
			instance = new PushDispatcher();
		}
		return instance;
	}

	public synchronized void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Back to the state before any audio pack was loaded.
	 */
	public synchronized void reset() {
		active = false;
	}

	public void stopAll() {
		reset();
		PushStateManager.stopCall();
		ChatroomPush.leaveRoomIfRunning();
	}
}
