/*
 * Runnable that fixes the scroll view's initial and maximum image heights using its configured
 * zoom ratio.
 */
package cn.talnerex.phonewo.custom_view.parallax;

class BoundsRunnable implements Runnable {



    final ParallaxScrollView scrollView;

    BoundsRunnable(ParallaxScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.setViewsBounds(scrollView.zoomRatio);
    }
}
