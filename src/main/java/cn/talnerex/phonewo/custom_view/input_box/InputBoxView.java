/*
 * View contract that adds panel hiding, a cancel flag and an on-screen location rectangle to its
 * inherited interface.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import android.graphics.Rect;

public interface InputBoxView extends com.d.a {

    public void hidePanel();

    public void setCancle(boolean flag);

    public Rect getLocationRect();
}
