/*
 * Callback that receives a loaded drawable together with the endpoint pair key it was loaded for.
 */
package cn.talnerex.phonewo.service;

import android.graphics.drawable.Drawable;

import cn.talnerex.phonewo.model.EndpointPair;

public interface DrawableLoadCallback
{
    //gif的图片
    public abstract void onDrawableLoaded(EndpointPair key, Drawable drawable);
}
