/*
 * Orders camera sizes by width and then by height, both ascending, so setupCameraParameters can
 * scan sorted lists from the largest end.
 */
package cn.talnerex.phonewo.activity.media.camera;

import android.hardware.Camera;

import java.util.Comparator;

class SizeComparator implements Comparator<Object>
{
	SizeComparator(CameraAct activity)
	{
		this.activity = activity;
	}
	
	final CameraAct activity;
	
	@Override
	public int compare(Object arg0, Object arg1)
	{
		return this.compareSizes((Camera.Size)arg0, (Camera.Size)arg1);
	}

	/**
	 * Returns 0 only when both width and height are equal; for example, 1280x720 sorts before
	 * 1280x960, which sorts before 1920x1080.
	 */
	public int compareSizes(Camera.Size size1, Camera.Size size2)
	{
		int i = 1;
		if (size1.width > size2.width) {
			i = 1;
		}
		else if (size1.width < size2.width) {
			i = -1;
		}
		else if (size1.height > size2.height) {
			i = 1;
		}
		else if (size1.height < size2.height) {
			i = -1;
		}
		else {
			i = 0;
		}
		return i;
	}
}
