package cn.talnerex.phonewo.activity.other;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the account and the password input of LoginAct: login is enabled only while both hold
 * text.
 */
class AccountTextWatcher implements TextWatcher {

    final LoginAct act;

    AccountTextWatcher(LoginAct act) {
        this.act = act;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        act.updateLoginButton();
    }
}
