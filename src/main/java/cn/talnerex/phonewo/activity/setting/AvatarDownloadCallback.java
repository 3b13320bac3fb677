/*
 * Turns download callbacks into messages for the avatar task's handler, so the handler's side sees
 * only message codes. Progress goes out as code 1, errors as code 2, and a decoded bitmap as code
 * 3.
 */
package cn.talnerex.phonewo.activity.setting;

import android.graphics.Bitmap;

import cn.talnerex.phonewo.service.http.HttpDownloadCallback;
import cn.talnerex.phonewo.service.http.HttpUtils.HttpErrorType;
import cn.talnerex.phonewo.utils.ImageUtils;

class AvatarDownloadCallback implements HttpDownloadCallback {
	final AvatarDownloadTask avatarTask;

	AvatarDownloadCallback(AvatarDownloadTask avatarTask) {
		this.avatarTask = avatarTask;
	}

	@Override
	public void onResult(String url, int statusCode,
			String responseString) {
		// Only a status code of 0 produces a bitmap message; any other status sends nothing, not
		// even the error message.
		if (statusCode == 0) {
			Bitmap bmp = ImageUtils.decodeBitmap(responseString);
			avatarTask.handler.obtainMessage(3, bmp)
					.sendToTarget();
		}
	}

	@Override
	public void onProgress(String url, int loaded, int total, int percent) {
		// percent mapped to degrees of a full circle
		avatarTask.handler.obtainMessage(1,
				(int) (percent * 3.6f), 0).sendToTarget();
	}

	@Override
	public void onError(String url, HttpErrorType type) {
		avatarTask.handler.sendEmptyMessage(2);
	}
}
