/*
 * Click handler that takes the MessageInputBox from the face panel to text entry with the keyboard
 * shown, or only shows the keyboard when the panel is not visible.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import android.view.View;

import cn.talnerex.phonewo.utils.KeyboardUtils;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

class KeyboardToggleListener implements View.OnClickListener {
    final MessageInputBox box;

    KeyboardToggleListener(MessageInputBox messageInputBox) {
        this.box = messageInputBox;
    }

    @Override
    public void onClick(View v) {
        if (ViewAnimUtils.isVisible(box.face)) {
            box.showTextMode();
            box.resetToDefault();
            KeyboardUtils.showKeyboard(box.getContext(),
                    box.getViewHolder().editText, 0);
        } else
            box.showKeyboard();
        if (box.softPadShowListener != null) {
            // The soft-pad listener hears onInputShow 250 ms later through KeyboardToggleRunnable
            // rather than right away.
            box.postDelayed(new KeyboardToggleRunnable(this), 250);
        }
    }
}
