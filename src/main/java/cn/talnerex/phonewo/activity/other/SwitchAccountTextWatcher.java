/*
 * Watches the password text on the switch-account screen and, after each edit, toggles the delete
 * button and the login button together.
 */
package cn.talnerex.phonewo.activity.other;

import android.text.Editable;
import android.text.TextWatcher;

import cn.talnerex.phonewo.utils.PinyinUtils;

class SwitchAccountTextWatcher implements TextWatcher {
    final SwitchAccountAct activity;

    SwitchAccountTextWatcher(SwitchAccountAct switchAccountAct) {
        this.activity = switchAccountAct;
    }

    public void onTextChanged(CharSequence c, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        // Text that PinyinUtils.isBlank reports as blank hides the delete button (GONE, 8) and
        // disables login; any other text shows it (VISIBLE, 0) and enables login.
        if (PinyinUtils.isBlank(s.toString())) {
            this.activity.deletePwdButton.setVisibility(8);
            this.activity.loginButton.setEnabled(false);
            return;
        }
        this.activity.deletePwdButton.setVisibility(0);
        this.activity.loginButton.setEnabled(true);
    }
}
