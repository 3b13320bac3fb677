/*
 * Hook with the same arguments as View.overScrollBy; returning true makes the scroll view skip its
 * normal over-scroll.
 */
package cn.talnerex.phonewo.custom_view.parallax;

public interface OverScrollListener {
    boolean onOverScroll(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);
}
