/*
 * Receives the result of a drawable load for a dynamic emotion and posts a
 * DynamicEmotionSetImageRunnable to the MessageDispatcher handler, which updates the holder's
 * views.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.graphics.drawable.Drawable;

import cn.talnerex.phonewo.model.EndpointPair;
import cn.talnerex.phonewo.service.DrawableLoadCallbackAdapter;
import cn.talnerex.phonewo.service.MessageDispatcher;

class DynamicEmotionLoader extends DrawableLoadCallbackAdapter<BubbleDynamicEmotionViewHolder> {

    public DynamicEmotionLoader(BubbleDynamicEmotionViewHolder viewholder) {
        super(viewholder);
    }

    @Override
    protected void onDrawableLoaded(BubbleDynamicEmotionViewHolder viewholder, EndpointPair endpointpair,
            Drawable drawable) {
        // No view is touched here; the runnable does the update on the handler's thread and first
        // checks that the holder still shows this emotion.
        MessageDispatcher.getHandler().post(new DynamicEmotionSetImageRunnable(this, viewholder,
                endpointpair, drawable));
    }
}
