/*
 * Starts the crop on click, reusing one SaveResultCallback built up front; startCrop ignores
 * clicks during a crop or image load.
 */
package cn.talnerex.phonewo.activity.media.crop;

import android.view.View;

class SaveClickListener implements View.OnClickListener{
	final CropActivity activity;
	private SaveResultCallback callback;
	
	SaveClickListener(CropActivity activity){
		this.activity = activity;
		callback = new SaveResultCallback(this.activity);
	}
	
	@Override
	public void onClick(View v) {
		activity.cropView.startCrop(callback);	
	}
}
