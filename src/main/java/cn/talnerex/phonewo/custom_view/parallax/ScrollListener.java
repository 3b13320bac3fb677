/*
 * Receives the parallax image's height minus its initial height, and whether touch caused the
 * change.
 */
package cn.talnerex.phonewo.custom_view.parallax;

public interface ScrollListener {
    public void onScroll(ParallaxScrollView scrollView, int diff, boolean isTouchEvent);
}
