/*
 * Applies a loaded dynamic emotion drawable to its view holder and swaps the loading bar for the
 * image; DynamicEmotionLoader posts it to the MessageDispatcher handler.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.graphics.drawable.Drawable;
import android.view.View;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.model.EndpointPair;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

class DynamicEmotionSetImageRunnable implements Runnable {

    final Drawable drawable;
    final EndpointPair emotion;
    final BubbleDynamicEmotionViewHolder holder;
    final DynamicEmotionLoader loader;

    DynamicEmotionSetImageRunnable(DynamicEmotionLoader dynamicemotionloader, BubbleDynamicEmotionViewHolder viewholder, EndpointPair endpointpair, Drawable drawable) {
        loader = dynamicemotionloader;
        holder = viewholder;
        emotion = endpointpair;
        this.drawable = drawable;
    }

    public void run() {
        // skip views that have been recycled for another emotion
        if (holder != null && emotion.equals(holder.gifView.getTag())) {
            // A null drawable means the load failed, so the failure image is shown instead.
            if (drawable != null)
                holder.gifView.setImageDrawable(drawable);
            else
                holder.gifView.setImageResource(DrawableResources.img_load_failed);
            // With the tag cleared, a later result for the same emotion no longer matches the
            // check above and is dropped.
            holder.gifView.setTag(null);
            ViewAnimUtils.setVisibilityChanged(holder.LoadingBar, View.GONE);
            ViewAnimUtils.setVisibilityChanged(holder.gifView, View.VISIBLE);
        }
    }
}
