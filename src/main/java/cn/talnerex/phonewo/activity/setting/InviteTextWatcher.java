/*
 * Watches the invite text field. It enables the title bar's button3 only while the text is
 * non-empty and shows the current length in wordsCount.
 */
package cn.talnerex.phonewo.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.MessageFormat;

class InviteTextWatcher implements  TextWatcher {

    final InviteThirdAccountAct activity;

    InviteTextWatcher(InviteThirdAccountAct activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A length of 0 disables button3, and any length from 1 up enables it. Deleting all the
        // text therefore disables it again.
        if(s.length() > 0) {
            activity.titleBar.button3.setEnabled(true);
        }else {
            activity.titleBar.button3.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // MessageFormat formats the length with the default locale, so 12 shows as "12", and in
        // locales with grouping 1234 shows as "1,234".
        activity.wordsCount.setText(MessageFormat.format("{0}", s.length()));
    }
}
