/*
 * Handles the Done key on the tracelessHolder edit field of a MessageInputBox. It hides the
 * keyboard and sends the message only when the trimmed text is not empty.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.talnerex.phonewo.utils.KeyboardUtils;

class EditorActionListener implements TextView.OnEditorActionListener {
    final MessageInputBox box;

    EditorActionListener(MessageInputBox messageInputBox) {
        this.box = messageInputBox;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard((Activity) box.getContext());
            // Trimming makes input of only spaces count as empty, so it is not sent.
            String text = box.tracelessHolder.editText.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                box.sendMessage();
            }
            // Done is consumed even when nothing is sent; every other action ID returns false and
            // is left to the default handling.
            result = true;
        }
        return result;
    }
}
