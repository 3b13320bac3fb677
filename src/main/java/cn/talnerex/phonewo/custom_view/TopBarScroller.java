/*
 * Frame-by-frame animator for the top bar of SlidingTopBarLayout. It reposts itself with
 * postOnAnimation, maps elapsed time through the layout's interpolator and moves the bar from the
 * start position to the end position. The first run only records the start time. It stops
 * reposting once the end position is reached or running is false, then notifies the listener;
 * stop() also removes any pending post.
 */
package cn.talnerex.phonewo.custom_view;

import android.support.v4.view.ViewCompat;
import android.view.animation.Interpolator;

final class TopBarScroller implements Runnable{
    final SlidingTopBarLayout layout;
    private long startTime;
    private final int startPosition;
    private final int endPosition;
    private int lastPosition;
    private final long duration;
    private final Interpolator interpolator;
    private ScrollFinishedListener listener;
    private boolean running;
    public TopBarScroller(SlidingTopBarLayout layout, final int startPos, final int endPos, final long duration, ScrollFinishedListener listener) {
        this.layout = layout;
        running = true;
        startTime = -1;
        lastPosition = -1;
        this.startPosition = startPos;
        this.endPosition = endPos;
        this.interpolator = layout.interpolator;
        this.duration = duration;
        this.listener = listener;
    }
    
    @Override
    public void run() {
        if(startTime==-1){
            startTime = System.currentTimeMillis();
        }else {
            // Progress is kept in thousandths and clamped to 0–1000: 150 ms into a 300 ms duration
            // gives 500. The duration must be positive, since it is the divisor.
            long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / duration;
            normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
            final int distance = this.startPosition - this.endPosition;
            final float interpolated = interpolator.getInterpolation(normalizedTime / 1000f);
            // Example: start 0 and end 200 give distance −200; an interpolated 0.5 gives offset
            // −100 and position 100.
            final int offset = Math.round(interpolated * distance);
            this.lastPosition = startPosition - offset;
            layout.setTopBarScroll(this.lastPosition);
        }
        // Ending depends on lastPosition equalling endPosition exactly, which happens when the
        // interpolator returns 1 at full time.
        if(!this.running||this.endPosition==this.lastPosition){
            if(listener!=null){
                listener.onScrollFinished();
            }
        }else {
            ViewCompat.postOnAnimation(this.layout, this);
        }
    }
    
    public void stop(){
        this.running = false;
        // Drops any pending frame so no further step is applied.
        this.layout.removeCallbacks(this);
    }

}
