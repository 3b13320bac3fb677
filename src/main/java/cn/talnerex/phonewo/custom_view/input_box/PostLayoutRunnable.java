/*
 * Runnable that first runs the input box's face-shown handling and then, if a soft-pad listener is
 * set, calls its onInputHide.
 */
package cn.talnerex.phonewo.custom_view.input_box;

class PostLayoutRunnable implements Runnable {



    final MessageInputBox inputBox;

    PostLayoutRunnable(MessageInputBox inputBox) {
        this.inputBox = inputBox;
    }

    @Override
    public void run() {
        inputBox.onFaceShown();
        if (inputBox.softPadShowListener != null)
            inputBox.softPadShowListener.onInputHide();
    }
}
