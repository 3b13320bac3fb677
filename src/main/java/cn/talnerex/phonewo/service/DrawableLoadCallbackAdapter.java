/*
 * Lets a subclass receive each loaded drawable together with the object held by
 * WeakReferenceHolder.
 */
package cn.talnerex.phonewo.service;

import android.graphics.drawable.Drawable;

import cn.talnerex.phonewo.model.EndpointPair;
import cn.talnerex.phonewo.utils.WeakReferenceHolder;

//把加载结果连同所持有的对象一起转发的适配器
public abstract class DrawableLoadCallbackAdapter<T> extends WeakReferenceHolder<T>
    implements DrawableLoadCallback
{
    public DrawableLoadCallbackAdapter(T obj)
    {
        super(obj);
    }

    @Override
    public void onDrawableLoaded(EndpointPair key, Drawable drawable)
    {
        // The held object is read from get() only when the drawable arrives.
        T obj = get();
        onDrawableLoaded(obj, key, drawable);
    }

    protected abstract void onDrawableLoaded(T obj, EndpointPair endpointpair, Drawable drawable);
}
