/*
 * Makes a phone verification screen recheck its submit button after each edit of the watched
 * field.
 */
package cn.talnerex.phonewo.activity.other;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {

    final BasePhoneVeifyAct act;

    PhoneTextWatcher(BasePhoneVeifyAct act) {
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
        // This runs after the edit is applied, so updateSubmitState sees the final text.
        act.updateSubmitState();
    }
}
