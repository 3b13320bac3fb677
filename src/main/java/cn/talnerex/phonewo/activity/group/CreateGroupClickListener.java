/*
 * Back handler for the create group screen: outside edit mode it just finishes the activity, and
 * in edit mode it defers to checkChangesAndExit.
 */
package cn.talnerex.phonewo.activity.group;

import android.view.View;

class CreateGroupClickListener implements View.OnClickListener {

	final CreateGroupAct activity;
	
	CreateGroupClickListener(CreateGroupAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!activity.isEditMode) {
			activity.finish();
			return;
		}
		activity.checkChangesAndExit();
	}

}
