/*
 * Runs on the UI thread after a topic detail result. For error code -2 only, it shows a
 * deleted-topic dialog whose button finishes the screen. All other codes, including 0, do nothing.
 */
package cn.talnerex.phonewo.activity.find;

import android.app.AlertDialog;

import cn.talnerex.phonewo.StringRes2;

class TopicDetailErrorRunnable implements Runnable {

	final TopicDetailPostCallback owner;
	final int errorCode;
	final TopicDetailAct activity;

	TopicDetailErrorRunnable(TopicDetailPostCallback owner, int errorCode, TopicDetailAct activity){
		this.owner = owner;
		this.errorCode = errorCode;
		this.activity = activity;
	}

	@Override
	public void run() {
		if (errorCode != 0) {
			if(errorCode == -2){
				AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
				builder.setMessage(StringRes2.gai_hua_ti_yi_bei_shan_chu);
				builder.setPositiveButton(StringRes2.wo_zhi_dao_le, new TopicDetailErrorClickListener(this));
				builder.create();
				builder.show();
			}
		}
	}

}
