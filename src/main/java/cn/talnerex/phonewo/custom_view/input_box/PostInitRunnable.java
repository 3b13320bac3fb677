/*
 * Runnable that first runs the input box's keyboard-shown handling and then, if a soft-pad
 * listener is set, calls its onInputHide.
 */
package cn.talnerex.phonewo.custom_view.input_box;

class PostInitRunnable implements Runnable {



    final MessageInputBox inputBox;

    PostInitRunnable(MessageInputBox inputBox) {
        this.inputBox = inputBox;
    }

    @Override
    public void run() {
        inputBox.onKeyboardShown();
        if (inputBox.softPadShowListener != null)
            inputBox.softPadShowListener.onInputHide();
    }
}
