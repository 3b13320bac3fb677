/*
 * Click listener that closes the given ImageVoiceDetailAct on any click, whether single, multi or
 * long, since the click flags are not read.
 */
package cn.talnerex.phonewo.activity.message;

import android.view.View;

import cn.talnerex.phonewo.listeners.ExtendOnClickListener;

class FinishClickListener extends ExtendOnClickListener {
		
		final ImageVoiceDetailAct activity;
		
		FinishClickListener(ImageVoiceDetailAct activity){
			this.activity = activity;
		}
		
		@Override
		public void onClick(boolean oneClick, boolean multiClick, boolean longClick,
				View v) {
			activity.finish();
		}
	}
