/*
 * Removes the tapped view itself from the activity's container, so any view using it dismisses
 * itself.
 */
package cn.talnerex.phonewo.activity.media.crop;

import android.view.View;

class RemoveViewListener implements View.OnClickListener{
	final CropActivity activity;
	
	RemoveViewListener(CropActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.container.removeView(v);
	}
}
