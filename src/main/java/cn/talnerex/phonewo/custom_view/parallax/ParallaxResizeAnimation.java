/*
 * Animation that resizes a target view from its height at construction to a given end height,
 * reporting each step to a scroll listener.
 */
package cn.talnerex.phonewo.custom_view.parallax;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ParallaxResizeAnimation extends Animation {
    int startHeight;
    int heightDelta;
    int currentHeight;
    View targetView;
    ParallaxScrollView scrollView;
    boolean expand;
    ScrollListener listener;

    protected ParallaxResizeAnimation(ParallaxScrollView scrollView, View targetView, int endHeight, ScrollListener listener, boolean expand){
        this.targetView = targetView;
        this.scrollView = scrollView;
        // startHeight holds the end height, and applyTransformation interpolates back from it.
        this.startHeight = endHeight;
        this.expand = expand;
        this.listener = listener;
        this.currentHeight = targetView.getHeight();
        // Example: a view at 260 animating to 200 gives a heightDelta of -60.
        this.heightDelta = endHeight - this.currentHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Time 0 gives the starting height and time 1 the end height; e.g. end 200, delta -60,
        // time 0.5 gives 230. The listener receives the height minus the end height, 30 here.
        int newHeight = (int)(startHeight - (heightDelta * (1 - interpolatedTime)));
        if(listener != null){
            listener.onScroll(scrollView, newHeight - startHeight, false);
        }
        targetView.getLayoutParams().height = newHeight;
        targetView.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }
}
