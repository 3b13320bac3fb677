/*
 * Image displayer for the full post image that tags the target view before showing the bitmap.
 */
package cn.talnerex.phonewo.adapter;

import android.graphics.Bitmap;
import android.view.View;

import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.service.image_loader.ImageDisplayer;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

class TaggedDisplayer extends ImageDisplayer {

    final FindDetailAdapter owner;

    TaggedDisplayer(FindDetailAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        View view = imageAware.getWrappedView();
        if (view != null) {
            // Any non-null tag counts: TagAwareImageListener and FindDetailListenerProxy only test
            // for null, and unbindView clears the tag when the view is recycled.
            view.setTag(ViewIds.view_tag_key, new Object());
        }
        super.display(bitmap, imageAware, loadedFrom);
    }
}
