/*
 * Once a download finishes, it decodes the loader's own path through showBitmap, which posts
 * nothing if decoding returns null.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.service.http.HttpCallback;

class ImageDownloadCallback implements HttpCallback {
	
	final ImagePreviewLoader loader;

	ImageDownloadCallback(ImagePreviewLoader loader){
		this.loader = loader;
	}

	@Override
	public void onResult(String action, int resultCode,
			String filePath) {
		loader.showBitmap(loader.path);
	}
}
