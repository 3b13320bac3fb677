/*
 * Callback fired on a long press, with no event details passed.
 */
package cn.talnerex.phonewo.custom_view;

public interface LongPressListener {
    void onLongPress();
}
