/*
 * Button handler for the topic-deleted notice; its onClick is empty, so pressing the button only
 * closes the dialog.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.content.DialogInterface;

class TopicDeleteCancelListener implements DialogInterface.OnClickListener{

	final TopicDeleteClickListener parent;

	TopicDeleteCancelListener(TopicDeleteClickListener parent){
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) { 
	}
}
