/*
 * Receives the scrolled view with its new and previous left and top offsets.
 */
package cn.talnerex.phonewo.custom_view;

import android.view.View;

public interface ScrollChangedListener {
    void onScrollChanged(View scrollView, int left, int top, int oldLeft, int oldTop);
}
