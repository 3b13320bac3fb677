/*
 * Enables the verify submit button only while the code field holds text other than whitespace.
 */
package cn.talnerex.phonewo.activity.other;

import android.text.Editable;
import android.text.TextWatcher;

class InputWatcher implements TextWatcher {

    final BaseVeifyAct act;

    InputWatcher(BaseVeifyAct act){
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
        // Reads the code field directly, not the Editable passed in, and trims it, so an input of
        // "  " keeps the button disabled.
        String result = act.verifyCodeEditText.getText().toString().trim();
        if(result.length() == 0)
            act.verifySubmitButton.setEnabled(false);
        else
            act.verifySubmitButton.setEnabled(true);
    }

}
