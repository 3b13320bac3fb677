/*
 * Runnable that delivers the end of a traceless countdown to one listener for one message. Posting
 * it to a handler moves the onEnd call onto that handler's thread.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import cn.talnerex.phonewo.model.PNMessage;

final class TimerEndTask implements Runnable {

    final TracelessTimerManager manager;
    final TracelessTimerManager.TracelessTimerListener listener;
    final PNMessage message;

    TimerEndTask(TracelessTimerManager manager, TracelessTimerManager.TracelessTimerListener listener, PNMessage message) {
        this.manager = manager;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.onEnd(message);
    }
}
