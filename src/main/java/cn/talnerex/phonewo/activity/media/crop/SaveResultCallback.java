/*
 * Finishes the crop activity after a crop: with a saved URI it returns RESULT_OK and an Intent
 * carrying that URI as data, otherwise result code -100.
 */
package cn.talnerex.phonewo.activity.media.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

class SaveResultCallback implements CropCallback{
	final CropActivity activity;

	SaveResultCallback(CropActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCropped(CropView cropView, Bitmap result, Uri savedUri) {
		if (savedUri != null) {
			Intent intent = new Intent();
			intent.setData(savedUri);
			activity.setResult(Activity.RESULT_OK, intent);
			
		} else {
			activity.setResult(-100);
		}
		activity.finish();
	}
}
