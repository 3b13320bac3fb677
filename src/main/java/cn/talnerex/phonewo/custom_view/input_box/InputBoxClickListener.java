/*
 * Click handler that asks the input box to show the soft keyboard after a delay, whichever view
 * was clicked.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import android.view.View;

class InputBoxClickListener implements View.OnClickListener {



    final MessageInputBox inputBox;

    InputBoxClickListener(MessageInputBox inputBox) {
        this.inputBox = inputBox;
    }

    @Override
    public void onClick(View v) {
        inputBox.showKeyboardDelayed();
    }
}
