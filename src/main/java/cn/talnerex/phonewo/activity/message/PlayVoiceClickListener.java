/*
 * On a click, plays the activity's voice file through the shared VoicePlayer with the activity's
 * recordPlayer; long presses are skipped, so they never start playback.
 */
package cn.talnerex.phonewo.activity.message;

import android.view.View;

import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.service.VoicePlayer;

class PlayVoiceClickListener extends ExtendOnClickListener {
		
		final ImageVoiceDetailAct activity;
		
		PlayVoiceClickListener(ImageVoiceDetailAct activity){
			this.activity = activity;
		}
		
		@Override
		public void onClick(boolean oneClick, boolean multiClick, boolean longClick,
				View v) {
			if (!longClick) {
				VoicePlayer.getInstance().play(activity.voiceFilePath, activity.recordPlayer);
			}
		}
	}
