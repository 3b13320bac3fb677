/*
 * Writes the captured JPEG to CameraAct.outPath in the background, rotates the file by the device
 * orientation, and finishes the activity with the file's Uri as RESULT_OK data. Any failure,
 * including an unmounted SD card, deletes the partial file and cancels the task. After a cancel,
 * onCancelled runs instead of onPostExecute and finishes with RESULT_FIRST_USER. The progress bar
 * shows from onPreExecute until either outcome.
 */
package cn.talnerex.phonewo.activity.media.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import cn.talnerex.phonewo.activity.media.MediaUtils2;

import java.io.File;
import java.io.FileOutputStream;

class SavePictureTask extends AsyncTask<byte[], Object, Object>
{
	SavePictureTask(CameraAct activity)
	{
		this.activity = activity;
	}
	
	final CameraAct activity;
	
	@Override
	protected Object doInBackground(byte[]... paramVarArgs)
	{
		return saveImage(paramVarArgs);
	}

	@Override
	protected void onPostExecute(Object paramObject)
	{
		deliverResult((Uri) paramObject);
	}

	@Override
	protected void onPreExecute()
	{
		this.activity.progressBar.setVisibility(View.VISIBLE);
		super.onPreExecute();
	}

	protected Uri saveImage(byte[]... paramVarArgs)
	{
		File localFile = new File(this.activity.outPath);
		try
		{
			if (MediaUtils2.isSdCardMounted())
			{
				// The stream is closed in finally even when write throws; that error then reaches
				// the outer catch.
				FileOutputStream fileOutputStream = new FileOutputStream(localFile);
				try
				{
					fileOutputStream.write(paramVarArgs[0]);
				}
				finally
				{
					fileOutputStream.close();
				}
				paramVarArgs[0] = null;
				// The front camera delivers the image rotated by half a turn
				int orientation = this.activity.orientation;
				if (this.activity.cameraCount > 1 && this.activity.cameraType == 1) {
					// Example: orientation 270 on the front camera gives (180+270)%360 = 90.
					orientation = 180 + orientation;
					orientation %= 360;
				}
				MediaUtils2.rotateImage(localFile.getPath(), orientation);
			}
			else
			{
				throw new Exception("SDCard not mount!");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (localFile.exists()) {
				localFile.delete();
			}
			// The Uri below is still built, but AsyncTask will not pass it to onPostExecute after
			// a cancel.
			cancel(true);
		}
		return Uri.fromFile(localFile);
	}

	@Override
	protected void onCancelled()
	{
		this.activity.progressBar.setVisibility(View.GONE);
		// The result carries no data, so the caller gets only the RESULT_FIRST_USER code.
		this.activity.setResult(Activity.RESULT_FIRST_USER, null);
		this.activity.finish();
	}
	
	protected void deliverResult(Uri paramUri)
	{
		this.activity.progressBar.setVisibility(View.GONE);
		Intent intent = new Intent();
		intent.setData(paramUri);
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}
}
