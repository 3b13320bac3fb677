/*
 * Background loader for a still image preview. It uses the file at path if one exists; otherwise
 * it downloads url into path. It then decodes the file scaled to the screen and posts the bitmap
 * through BitmapSetter. The activity passed as r is held weakly and checked before posting, while
 * activity is held directly for display metrics.
 */
package cn.talnerex.phonewo.activity.message;

import android.graphics.Bitmap;

import java.io.File;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.utils.ImageUtils;

class ImagePreviewLoader extends WeakRunnable<GifPreviewAct> {
	
	final GifPreviewAct activity;
	final String path;
	final String url;

	ImagePreviewLoader(GifPreviewAct activity, GifPreviewAct r, String path,
			String url) {
		super(r);
		this.activity = activity;
		this.path = path;
		this.url = url;
	}

	@Override
	public void run() {
		File file = new File(path);
		if (file.exists() && !file.isDirectory()) {
			showBitmap(path);
		} else {
			// Removes whatever sits at path, such as a directory, so the download can write a file
			// there.
			file.delete();
			AlbumService.createFileDownload("", url, path,
					new ImageDownloadCallback(this));
		}
	}

	final void showBitmap(String filePath) {
		Bitmap bitmap;
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		// RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, which halves
		// preview memory; the screen size is passed as the decode target.
		bitmap = ImageUtils.decodeBitmap(filePath, width, height, Bitmap.Config.RGB_565);
		if (bitmap != null) {
			final GifPreviewAct act = get();
			if (act != null && !act.isFinishing()) {
				act.runOnUiThread(new BitmapSetter(this, act, bitmap));
			}
		}
	}
}
