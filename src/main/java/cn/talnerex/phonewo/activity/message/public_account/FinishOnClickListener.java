/*
 * Header back-button listener that closes the public account message detail screen it was created
 * for.
 */
package cn.talnerex.phonewo.activity.message.public_account;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
		
		final PublicAccountMsgDetailAct activity;
		
		FinishOnClickListener(PublicAccountMsgDetailAct activity){
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
