/*
 * Delayed callback posted by ToggleClickListener. It checks the soft-pad listener again, since it
 * may be cleared during the delay, before calling onInputShow.
 */
package cn.talnerex.phonewo.custom_view.input_box;

class ToggleDelayRunnable implements Runnable {
    final ToggleClickListener toggle;

    ToggleDelayRunnable(ToggleClickListener toggleClickListener) {
        this.toggle = toggleClickListener;
    }

    @Override
    public void run() {
        if (toggle.box.softPadShowListener != null)
            toggle.box.softPadShowListener.onInputShow();
    }
}
