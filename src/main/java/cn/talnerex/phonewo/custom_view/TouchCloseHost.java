/*
 * Host that supplies its TouchCloseLayout, a screen name and its Activity.
 */
package cn.talnerex.phonewo.custom_view;

import android.app.Activity;

public interface TouchCloseHost {
    TouchCloseLayout getTouchCloseLayout();
    String getScreenName();
    Activity getActivity();

}
