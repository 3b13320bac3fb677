/*
 * Listener for the blurred-thumbnail load. It passes the result on to the default handling only
 * while the view has no full-image tag, so a late thumbnail cannot cover a full image
 * TaggedDisplayer already showed.
 */
package cn.talnerex.phonewo.adapter;

import android.graphics.drawable.Drawable;

import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.service.image_loader.SimpleImageLoadListener;

class TagAwareImageListener extends SimpleImageLoadListener {

    final FindDetailAdapter owner;

    TagAwareImageListener(FindDetailAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onImageDisplayed(SimpleAsyncImageView imageView, Drawable d) {
        if (imageView.getTag(ViewIds.view_tag_key) == null) {
            super.onImageDisplayed(imageView, d);
        }
    }
}
