/*
 * Told the sliding layout, its current top bar scroll and the top bar height.
 */
package cn.talnerex.phonewo.custom_view;

public interface TopBarScrollListener {
    void onTopBarScrolled(SlidingTopBarLayout l, int currentScroll, int topBarHeight);
}
