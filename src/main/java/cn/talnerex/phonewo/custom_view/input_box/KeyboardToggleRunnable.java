/*
 * Delayed callback from KeyboardToggleListener that notifies the box's soft-pad listener with
 * onInputShow.
 */
package cn.talnerex.phonewo.custom_view.input_box;

class KeyboardToggleRunnable implements Runnable {
    final KeyboardToggleListener listener;

    KeyboardToggleRunnable(KeyboardToggleListener keyboardToggleListener) {
        this.listener = keyboardToggleListener;
    }

    @Override
    public void run() {
        // Checked again because the listener may be cleared during the delay.
        if (listener.box.softPadShowListener != null)
            listener.box.softPadShowListener.onInputShow();
    }
}
