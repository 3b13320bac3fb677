/*
 * When the finger is lifted, animates the parallax image back to its initial height over 300 ms,
 * whenever the image is at least that tall.
 */
package cn.talnerex.phonewo.custom_view.parallax;

import android.view.MotionEvent;

class TouchUpHandler implements TouchEventListener {



    final ParallaxScrollView scrollView;

    TouchUpHandler(ParallaxScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        if(motionEvent.getAction() == MotionEvent.ACTION_UP && (scrollView.initialHeight - 1) < scrollView.parallaxImage.getHeight() ){
            // The scroll listener keeps receiving the shrinking height difference during the
            // animation, ending at zero.
            ParallaxResizeAnimation resizeAnimation = new ParallaxResizeAnimation(scrollView, scrollView.parallaxImage, scrollView.initialHeight, scrollView.scrollListener, false);
            resizeAnimation.setDuration(300);
            scrollView.parallaxImage.startAnimation(resizeAnimation);
        }
    }
}
