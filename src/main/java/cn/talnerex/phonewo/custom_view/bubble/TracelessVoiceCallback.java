/*
 * Playback listener for a traceless voice bubble whose callbacks are all empty, so start,
 * progress, finish, stop and error events change nothing.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import cn.talnerex.phonewo.service.PlaybackListener;

class TracelessVoiceCallback implements PlaybackListener {

	final BubbleTracelessVoice parent;

	TracelessVoiceCallback(BubbleTracelessVoice parent) {
		this.parent = parent;

	}

	@Override
	public void onStarted() {
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onFinished() {

	}

	@Override
	public void onStopped() {

	}

	@Override
	public void onError() {
	}
}
