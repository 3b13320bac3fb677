/*
 * Runnable that reports the traceless timer's remaining whole seconds to one listener for one
 * message.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import cn.talnerex.phonewo.model.PNMessage;

final class TimerProgressTask implements Runnable{

    final TracelessTimerTask task;
    final TracelessTimerManager.TracelessTimerListener listener;
    final PNMessage message;

    TimerProgressTask(TracelessTimerTask task,  TracelessTimerManager.TracelessTimerListener listener, PNMessage message) {
        this.task = task;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        // mTime is read when the handler runs this task, not when it was posted. Integer division
        // drops the fraction, e.g. 1500 ms is reported as 1.
        listener.onProgress(message, task.manager.mTime / 1000);
    }
}
