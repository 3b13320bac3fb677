/*
 * Downloads an image from a URL on a background thread, then on the UI thread stores it on the
 * profile-completion screen, saves it, shows it as a rounded image and refreshes the submit state.
 * doInBackground hands its arguments to decodeAvatar, and onPostExecute passes the result, which
 * may be null, to showAvatar.
 */
package cn.talnerex.phonewo.activity.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tinkling.support.graphics.RoundedDrawable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class AvatarLoadTask2 extends AsyncTask<String, Void, Bitmap>
{
	final CompleteUserDetailAct activity;
	
	AvatarLoadTask2(CompleteUserDetailAct activity)
	{
		this.activity = activity;
	}
	
	// decode bitmap
	@Override
	protected Bitmap doInBackground(final String... params)
	{
		return decodeAvatar(params);
	}
	
	@Override
	protected void onPostExecute(final Bitmap result)
	{
		showAvatar(result);
	}
	
	protected Bitmap decodeAvatar(final String... params)
	{
		// Only the first argument is read, so callers must pass at least one URL.
		final String url = params[0];
		
		Bitmap bm = null;
		InputStream in = null;
		try
		{
			in = new URL(url).openConnection().getInputStream();
			bm = BitmapFactory.decodeStream(in);
		}
		catch(Exception e)
		{
			// Any failure to connect or decode leaves bm null, and showAvatar then changes
			// nothing.
			e.printStackTrace();
		}
		finally
		{
			// The stream is closed only if the connection got far enough to open it.
			if(in != null)
			{
				try
				{
					in.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		return bm;
	}
	
	protected void showAvatar(final Bitmap bm)
	{
		// A null bitmap leaves the screen's avatar, path and submit state untouched.
		if(bm != null)
		{
			activity.avatarBitmap = bm;
			activity.imagePath = activity.saveBitmapToAvatar(activity.avatarBitmap);
			
			final RoundedDrawable drawable = RoundedDrawable.fromBitmap(activity.avatarBitmap);
			// The radius is far larger than any bitmap side, so the corners round as far as the
			// drawable allows.
			drawable.setCornerRadius(Integer.MAX_VALUE);
			
			activity.headImage.setImageDrawable(drawable);
			activity.updateSubmitState();
		}
	}
}
