/*
 * Limits the tracelessHolder edit field to 80 characters. When the text grows longer, it is cut to
 * its first 80 characters, the cursor moves to the end, and a short toast is shown.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import cn.talnerex.phonewo.R;

class MessageInputLengthWatcher implements TextWatcher {
    final MessageInputBox box;

    MessageInputLengthWatcher(MessageInputBox messageInputBox) {
        this.box = messageInputBox;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //no-op
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        //no-op
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the field instead of the passed Editable. If this watcher is attached to the same
        // field, setText re-enters it, but that second pass sees exactly 80 characters and changes
        // nothing.
        String str = box.tracelessHolder.editText.getText().toString();
        if (str.length() > 80) {
            String newStr = str.subSequence(0, 80)
                    .toString();
            box.tracelessHolder.editText.setText(newStr);
            box.tracelessHolder.editText.setSelection(80);
            Toast.makeText(box.getContext(),
                    R.string.ni_zui_duo_zhi_neng_sr,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
