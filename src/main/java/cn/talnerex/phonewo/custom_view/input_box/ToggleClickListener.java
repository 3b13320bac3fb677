/*
 * Click handler that shows the face panel when it is visible and otherwise toggles the keyboard,
 * then has ToggleDelayRunnable call the soft-pad listener's onInputShow 250 ms later.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final MessageInputBox box;

    ToggleClickListener(MessageInputBox messageInputBox) {
        this.box = messageInputBox;
    }

    @Override
    public void onClick(View v) {
        if (box.face.getVisibility() == View.VISIBLE)
            box.showFace();
        else
            box.toggleKeyboard();
        if (box.softPadShowListener != null) {
            box.postDelayed(new ToggleDelayRunnable(this), 250);
        }
    }
}
