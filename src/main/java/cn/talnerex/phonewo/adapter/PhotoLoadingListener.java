/*
 * Ties an image load to a progress wheel and a PhotoViewAttacher. The wheel is shown when loading
 * starts and hidden on failure, completion or cancellation. Visibility changes happen only while
 * the wheel is tagged with the URI being loaded, so a wheel reused for another image is left
 * alone. After a successful load the attacher is updated so zoom handling matches the new bitmap.
 */
package cn.talnerex.phonewo.adapter;

import android.graphics.Bitmap;
import android.view.View;

import cn.talnerex.phonewo.custom_view.ProgressWheel;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

public 	class PhotoLoadingListener implements ImageLoadingListener {
        private final PhotoViewAttacher attacher;
        /**
         * Wraps the wheel; getWheel may return null, which setProgressVisibility checks.
         */
        private final WheelHolder progressHolder;
        
        PhotoLoadingListener(ProgressWheel wheel, PhotoViewAttacher attacher){
            this.progressHolder = new WheelHolder(wheel);
            this.attacher = attacher;
        }
        
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            setProgressVisibility(imageUri, View.VISIBLE);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view,
                FailReason failReason) {
            setProgressVisibility(imageUri, View.GONE);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view,
                Bitmap loadedImage) {
            setProgressVisibility(imageUri, View.GONE);
            // Called after the bitmap is in place, so the attacher recalculates for the new
            // drawable.
            attacher.update();
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            setProgressVisibility(imageUri, View.GONE);
        }
        
        final void setProgressVisibility(String imageUri, int visibility) {
        	// Only touch the progress view while it is still tagged with this image's URI.
        	final View progress = progressHolder.getWheel();
        	if( progress!=null ) {
        		// A null URI never matches, so the wheel is left untouched.
        		if( imageUri!=null && imageUri.equals(progress.getTag())) {
        			ViewAnimUtils.setVisibilityChanged(progress, visibility);
        		}
        	}
        }
    }
