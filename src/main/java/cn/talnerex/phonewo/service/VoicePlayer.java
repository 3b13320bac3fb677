package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.PNApplication;

/**
 * The one voice-message player of the UI: a ProximitySpeakerController, so playback moves to the
 * earpiece while the phone is held to the ear.
 */
public class VoicePlayer {

	private static VoicePlayer instance;

	private final ProximitySpeakerController controller;

	private VoicePlayer() {
		controller = new ProximitySpeakerController(PNApplication.getAppContext());
	}

	public static synchronized VoicePlayer getInstance() {
		if (instance == null) {
			instance = new VoicePlayer();
		}
		return instance;
	}

	/**
	 * Replaces whatever is playing.
	 */
	public void play(String path, PlaybackListener listener) {
		controller.play(path, listener);
	}

	public void stop() {
		controller.stop();
	}

	public void release() {
		controller.release();
	}

	/**
	 * Whether this file is the one playing now.
	 */
	public boolean isPlaying(String path) {
		return controller.isPlaying() && path != null && path.equals(controller.getCurrentSource());
	}

	/**
	 * Sends the progress of the current playback to another listener (a list row rebound to it).
	 */
	public void setPlayListener(PlaybackListener listener) {
		controller.setCallback(listener);
	}
}
