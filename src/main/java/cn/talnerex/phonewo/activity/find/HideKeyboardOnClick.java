/*
 * Click listener that hides the soft keyboard of its PublishPrivateTalkAct, whichever view was
 * clicked.
 */
package cn.talnerex.phonewo.activity.find;

import android.view.View;

import cn.talnerex.phonewo.utils.KeyboardUtils;

class HideKeyboardOnClick implements View.OnClickListener {
    final PublishPrivateTalkAct activity;

    HideKeyboardOnClick(PublishPrivateTalkAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(activity);
    }
}
