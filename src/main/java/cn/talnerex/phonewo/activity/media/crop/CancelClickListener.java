/*
 * Click handler that ends the crop activity with a cancelled result, so the caller receives no
 * cropped image.
 */
package cn.talnerex.phonewo.activity.media.crop;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener{
	final CropActivity activity;

	CancelClickListener(CropActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
