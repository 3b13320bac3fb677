/*
 * Child content that exposes its scroll view and reports whether it is scrolled to the top.
 */
package cn.talnerex.phonewo.custom_view;

import android.view.View;

public interface ScrollableChild {
    boolean isAtTop();
    View getScrollView();
}
