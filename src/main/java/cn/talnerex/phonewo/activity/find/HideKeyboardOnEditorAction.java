/*
 * Editor action listener that hides the soft keyboard of its PublishPrivateTalkAct for every IME
 * action.
 */
package cn.talnerex.phonewo.activity.find;

import android.view.KeyEvent;
import android.widget.TextView;

import cn.talnerex.phonewo.utils.KeyboardUtils;

class HideKeyboardOnEditorAction implements TextView.OnEditorActionListener {
    final PublishPrivateTalkAct activity;

    HideKeyboardOnEditorAction(PublishPrivateTalkAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        KeyboardUtils.hideKeyboard(activity);
        // Returning true consumes the action, so the editor's default handling for it does not
        // run.
        return true;
    }
}
