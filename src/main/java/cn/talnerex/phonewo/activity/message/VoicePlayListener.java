/*
 * Keeps the activity's duration label current while a voice clip plays: it counts down during
 * playback and restores the full length when playback stops.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.service.PlaybackListener;

class VoicePlayListener implements PlaybackListener {
		
		final ImageVoiceDetailAct activity;
		
		VoicePlayListener(ImageVoiceDetailAct activity){
			this.activity = activity;
		}
		
		@Override
		public void onStopped() {
			activity.timeLengthView.setText(String.valueOf(
					activity.timeLength) + "\"");
		}
		
		@Override
		public void onStarted() {
		}
		
		@Override
		public void onProgress(int timeLeft) {
			// timeLeft is in milliseconds and is truncated to whole seconds, so 2500 shows as 2
			// followed by a double quote.
			activity.timeLengthView.setText(String.valueOf(timeLeft/1000) + "\"");
		}
		
		@Override
		public void onFinished() {
			
		}
		
		@Override
		public void onError() {
			
		}
	}
