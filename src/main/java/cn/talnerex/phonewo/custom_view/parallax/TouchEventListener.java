/*
 * Receives each touch event the parallax scroll view gets, before the view handles it.
 */
package cn.talnerex.phonewo.custom_view.parallax;

import android.view.MotionEvent;

public interface TouchEventListener {

    void onTouch(MotionEvent motionEvent);
}
