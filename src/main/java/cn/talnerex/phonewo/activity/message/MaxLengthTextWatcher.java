/*
 * Caps the message input at 80 characters, trimming longer text after each change and showing a
 * short toast.
 */
package cn.talnerex.phonewo.activity.message;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import cn.talnerex.phonewo.StringRes2;

class MaxLengthTextWatcher implements TextWatcher {

    final AssistantMessageDetailAct activity;

    MaxLengthTextWatcher(AssistantMessageDetailAct act) {
        activity = act;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String temp = activity.messageInputBox.getViewHolder().editText.getText()
                .toString();
        // 最大80个字
        if (temp.length() > 80) {
            // Example: pasting text that makes 95 characters keeps the first 80 and puts the
            // cursor at 80, the end.
            temp = temp.subSequence(0, 80).toString();
            // setText fires afterTextChanged again, but the text is now 80 long, so the check
            // stops there.
            activity.messageInputBox.getViewHolder().editText.setText(temp);
            activity.messageInputBox.getViewHolder().editText.setSelection(80);
            Toast.makeText(activity, StringRes2.ni_zui_duo_zhi_neng_sr,
                    Toast.LENGTH_SHORT).show();
        }
    }

}
