/*
 * Turns vertical over-scroll on the parallax scroll view into resizing of its parallax image,
 * keeping it between the initial and maximum heights. Pulling past the top grows the image, and
 * pushing shrinks it back. It also tells the scroll listener how far the image is above its
 * initial height.
 */
package cn.talnerex.phonewo.custom_view.parallax;

class OverScrollHandler implements OverScrollListener {



    final ParallaxScrollView scrollView;

    OverScrollHandler(ParallaxScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onOverScroll(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        int originalHeight = scrollView.parallaxImage.getHeight();
        if (scrollView.scrollListener != null) {
            //only report growth beyond the initial height
            if(originalHeight - scrollView.initialHeight >= 0)
                scrollView.scrollListener.onScroll(scrollView, originalHeight - scrollView.initialHeight, isTouchEvent);
        }
        // Resizing happens only for touch-driven over-scroll, and only while the image is at or
        // below maxHeight.
        if (originalHeight <= scrollView.maxHeight && isTouchEvent) {
            if (deltaY < 0) {
                // A pull (negative deltaY) grows the image by half the drag, capped at maxHeight;
                // e.g. height 200, deltaY -40 gives 220. This path still returns false, so the
                // normal over-scroll also runs.
                if (scrollView.parallaxImage.getHeight() - deltaY / 2 >= scrollView.initialHeight) {
                    scrollView.parallaxImage.getLayoutParams().height = scrollView.parallaxImage.getHeight() - deltaY / 2 < scrollView.maxHeight ? scrollView.parallaxImage.getHeight() - deltaY / 2 : scrollView.maxHeight;
                    scrollView.parallaxImage.requestLayout();
                }
            } else {
                // A push shrinks the image by the full delta, but not below initialHeight; e.g.
                // height 220, initial 200, deltaY 30 gives 200. Returning true stops the view from
                // also scrolling.
                if (scrollView.parallaxImage.getHeight() > scrollView.initialHeight) {
                    scrollView.parallaxImage.getLayoutParams().height = scrollView.parallaxImage.getHeight() - deltaY > scrollView.initialHeight ? scrollView.parallaxImage.getHeight() - deltaY : scrollView.initialHeight;
                    scrollView.parallaxImage.requestLayout();
                    return true;
                }
            }
        }
        return false;
    }
}
