package cn.talnerex.phonewo.custom_view;

/**
 * Fires 200 ms after a press on the cover: a press still held becomes a long press.
 */
class LongPressRunnable implements Runnable {

    final FindDetailView view;

    LongPressRunnable(FindDetailView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.pressed) {
            view.longPressTriggered = true;
            view.armTouch();
        }
    }
}
