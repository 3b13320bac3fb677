/*
 * Touch listener for the register screen that hides the soft keyboard on any touch.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.MotionEvent;
import android.view.View;

import cn.talnerex.phonewo.utils.KeyboardUtils;

class RegisterTouchListener implements View.OnTouchListener {
    final RegisterAct activity;

    RegisterTouchListener(RegisterAct registerAct) {
        this.activity = registerAct;
    }

    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtils.hideKeyboard(this.activity);
        // Returning false leaves the event unconsumed, so the touched view still receives its
        // clicks and focus.
        return false;
    }
}
