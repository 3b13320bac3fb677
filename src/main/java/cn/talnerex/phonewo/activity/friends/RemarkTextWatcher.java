/*
 * Keeps RemarkEditAct's character counter in step with the remark field; the other two TextWatcher
 * callbacks do nothing.
 */
package cn.talnerex.phonewo.activity.friends;

import android.text.Editable;
import android.text.TextWatcher;

class RemarkTextWatcher implements TextWatcher {
    final RemarkEditAct activity;

    RemarkTextWatcher(RemarkEditAct remarkedit) {
        activity = remarkedit;
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Shows the length over a fixed 20; for example, 7 characters give "7/20". The length
        // counts UTF-16 chars.
        activity.counterView.setText((new StringBuilder()).append(editable.length()).append("/").append(20).toString());
    }

}
