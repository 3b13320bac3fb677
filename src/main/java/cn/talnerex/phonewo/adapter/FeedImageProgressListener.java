/*
 * Turns image loader progress callbacks into a sweep on a list cell's progress wheel. An update is
 * applied only while the wheel's tag still equals the url being loaded.
 */
package cn.talnerex.phonewo.adapter;

import android.view.View;

import cn.talnerex.phonewo.custom_view.ProgressWheel;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class FeedImageProgressListener implements ImageLoadingProgressListener {
    
    private final WheelHolder wheelHolder;

    /**
     * Binds a list cell's wheel to the loading progress of its image.
     */
    FeedImageProgressListener(ProgressWheel wheel) {
        wheelHolder = new WheelHolder(wheel);
    }

    @Override
    public void onProgressUpdate(String url,
                                 View v, int progress, int total) {
        ProgressWheel wheel = wheelHolder.getWheel();
        if (wheel==null) {
            return;
        }
        Object tag = wheel.getTag();
        if (url==null || !url.equals(tag)) {
            return;
        }
        // Progress over total becomes an angle from 0 to 360: 512 of 2048 gives 0.25, so 90. With
        // a total of 0 the division gives NaN or Infinity, and the int cast turns these into 0 or
        // Integer.MAX_VALUE.
        float step = progress/((float)total);
        wheel.setProgress((int) (step*360));
    }
}
