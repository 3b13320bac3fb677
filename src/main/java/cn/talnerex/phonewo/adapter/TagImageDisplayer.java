/*
 * Marks each view with a fresh object under view_tag_key just before ImageDisplayer shows a bitmap
 * in it, leaving a sign on the view that a bitmap was displayed.
 */
package cn.talnerex.phonewo.adapter;

import android.graphics.Bitmap;
import android.view.View;

import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.service.image_loader.ImageDisplayer;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

class TagImageDisplayer extends ImageDisplayer {
	final RecyclingPagerAdapter albumAdapter;

	TagImageDisplayer(RecyclingPagerAdapter albumAdapter) {
		this.albumAdapter = albumAdapter;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware,
			LoadedFrom loadedFrom) {
		View view = imageAware.getWrappedView();
		// The wrapped view can be null; then only the inherited display runs.
		if (view != null) {
			view.setTag(ViewIds.view_tag_key, new Object());
		}
		super.display(bitmap, imageAware, loadedFrom);
	}

}
