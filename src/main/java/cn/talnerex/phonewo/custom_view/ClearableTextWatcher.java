/*
 * Text watcher that applies the same rule as the focus listener after every edit, so both show the
 * clear button under identical conditions.
 */
package cn.talnerex.phonewo.custom_view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

class ClearableTextWatcher implements TextWatcher{

    final ClearableEditText editText;
    ClearableTextWatcher(ClearableEditText editText){
        this.editText = editText;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimming first means text made only of spaces counts as blank and hides the button.
        String temp = editable.toString().trim();
        // The focus check keeps the button hidden when text changes on an unfocused field, for
        // example through setText from code.
        if (!PinyinUtils.isBlank(temp)
                && editText.holder.editText.hasFocus()) {
            ViewAnimUtils.setVisibilityChanged(
                    editText.holder.clearButton, View.VISIBLE);

        } else {
            ViewAnimUtils.setVisibilityChanged(
                    editText.holder.clearButton, View.GONE);
        }
    }
};
