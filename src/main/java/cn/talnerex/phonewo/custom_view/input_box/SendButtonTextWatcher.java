/*
 * Keeps both send buttons in step with the typed text, acting only in onTextChanged and only while
 * the box is not in record mode. When the box is not recordable, the buttons are enabled just for
 * non-blank text. When it is recordable, the image switches between the send and record drawables
 * instead. The normal and traceless holders are always updated together, so both show the same
 * state.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import android.text.Editable;
import android.text.TextWatcher;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.utils.PinyinUtils;

class SendButtonTextWatcher implements TextWatcher {



    final MessageInputBox inputBox;

    SendButtonTextWatcher(MessageInputBox inputBox) {
        this.inputBox = inputBox;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // In record mode the buttons are left as they are.
        if (!inputBox.recordMode) {
            if (!inputBox.recordable) {
                // Blankness is judged by PinyinUtils.isBlank on the whole current text, not just
                // the changed range.
                if (!PinyinUtils.isBlank(charSequence.toString())) {
                    inputBox.normalHolder.sendButton.setEnabled(true);
                    inputBox.tracelessHolder.sendButton.setEnabled(true);
                } else {
                    inputBox.normalHolder.sendButton.setEnabled(false);
                    inputBox.tracelessHolder.sendButton.setEnabled(false);
                }
            } else {
                if (!PinyinUtils.isBlank(charSequence.toString())) {
                    inputBox.normalHolder.sendButton.setImageResource(DrawableResources.input_send);
                    inputBox.tracelessHolder.sendButton.setImageResource(DrawableResources.input_send);
                } else {
                    inputBox.normalHolder.sendButton.setImageResource(DrawableResources.input_record);
                    inputBox.tracelessHolder.sendButton.setImageResource(DrawableResources.input_record);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
