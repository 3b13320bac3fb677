/*
 * Runnable that tells one listener its message's traceless countdown has started.
 * TracelessTimerTask posts one of these for each live entry when the task is built.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import cn.talnerex.phonewo.model.PNMessage;

final class TimerStartTask implements Runnable {

    final TracelessTimerTask task;
    final TracelessTimerManager manager;
    final TracelessTimerManager.TracelessTimerListener listener;
    final PNMessage message;

    TimerStartTask(TracelessTimerTask task, TracelessTimerManager manager, TracelessTimerManager.TracelessTimerListener listener, PNMessage message) {
        this.task = task;
        this.manager = manager;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.start(message);
    }
}
