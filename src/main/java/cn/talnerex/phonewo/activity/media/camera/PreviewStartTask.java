/*
 * Runs on a worker thread to start the camera preview and then an autofocus.
 */
package cn.talnerex.phonewo.activity.media.camera;

class PreviewStartTask implements Runnable
{

	PreviewStartTask(CameraAct activity) 
	{
		this.activity = activity;
	}

	final CameraAct activity;

	@Override
	public void run()
	{
		try
		{
			if (activity.camera != null)
			{
				activity.camera.startPreview();
				activity.startAutoFocus();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Sent in finally, so the controls appear and the progress bar hides even when
			// starting the preview throws.
			activity.handler.sendEmptyMessage(1);
		}
	}
}
