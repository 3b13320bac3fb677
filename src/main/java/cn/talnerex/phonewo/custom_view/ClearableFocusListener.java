/*
 * Focus handler that shows the clear button only while the field has focus and non-blank text, and
 * hides it otherwise.
 */
package cn.talnerex.phonewo.custom_view;

import android.view.View;
import android.widget.EditText;

import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

class ClearableFocusListener implements View.OnFocusChangeListener{

    final ClearableEditText editText;
    ClearableFocusListener(ClearableEditText editText){
        this.editText = editText;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The focus source is cast to EditText, so this listener must be registered on an
        // EditText.
        EditText editText = (EditText) v;
        if (hasFocus && !PinyinUtils.isBlank(editText.getText().toString().trim())) {
            ViewAnimUtils.setVisibilityChanged(this.editText.holder.clearButton,
                    View.VISIBLE);
            // On gaining focus the caret moves to the end of the text, so with 5 characters it
            // lands at index 5.
            ClearableFocusListener.this.editText.holder.editText.setSelection(ClearableFocusListener.this.editText.holder.editText
                    .getText().toString().length());
        } else {
            ViewAnimUtils.setVisibilityChanged(this.editText.holder.clearButton,
                    View.GONE);
        }
    }
};
