/*
 * Asked, given scroll X, touch X and an offset, whether to intercept a touch.
 */
package cn.talnerex.phonewo.custom_view;

public interface  TouchInterceptListener {
    boolean shouldIntercept(int scrollX, int x, int offset);
}
