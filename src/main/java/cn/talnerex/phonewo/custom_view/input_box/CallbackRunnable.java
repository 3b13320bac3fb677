/*
 * Runnable that tells the input box's soft-pad listener, if one is set, that input is being shown.
 */
package cn.talnerex.phonewo.custom_view.input_box;

class CallbackRunnable implements Runnable {



    final MessageInputBox inputBox;

    CallbackRunnable(MessageInputBox inputBox) {
        this.inputBox = inputBox;
    }

    @Override
    public void run() {
        if (inputBox.softPadShowListener != null)
            inputBox.softPadShowListener.onInputShow();
    }
}
