/*
 * Click handler on a topic bubble. On every click it queues deletion of the message through
 * ThreadManager. It then shows a notice dialog with one acknowledge button.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.app.AlertDialog;
import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.ThreadManager;

class TopicDeleteClickListener extends ExtendOnClickListener {

	final BubbleTopic parent;
	/**
	 * Public and not set by the constructor; TopicDeleteCallback reads it as
	 * parent.parent.message, so it must be assigned before a click.
	 */
	public PNMessage message;

	TopicDeleteClickListener(BubbleTopic parent) {
		this.parent = parent;
	}

	@Override
	public void onClick( boolean isPop, boolean isLongClick, boolean propagate, View v) {
		// The deletion is submitted before the dialog appears and does not wait for the user to
		// press the button.
		ThreadManager.getInstance().submit(
				new TopicDeleteRunnable(this));
		 
		    AlertDialog.Builder builder = new AlertDialog.Builder( parent.getContext() );
	        builder.setMessage( StringRes2.gai_hua_ti_yi_bei_shan_chu );
	        builder.setPositiveButton(StringRes2.wo_zhi_dao_le,
					new TopicDeleteCancelListener(this));
	        builder.create();
	        builder.show();
	}
}
