/*
 * Runs on MessageDispatcher's handler and applies a failed-send preview, with its icon span, built
 * by BubbleTextLoadTask.
 */
package cn.talnerex.phonewo.adapter;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

class FailedSendUpdate
        implements Runnable {
    final BubbleTextLoadTask task;
    final TextView view;
    final SpannableStringBuilder builder;
    final long time;

    FailedSendUpdate(BubbleTextLoadTask task, TextView view, SpannableStringBuilder builder, long time) {
        this.task = task;
        this.view = view;
        this.builder = builder;
        this.time = time;
    }

    @Override
    public void run() {
        // The text is set only while the view's tag still equals the task's user id; otherwise the
        // row has been rebound since posting, and the stale text is dropped.
        if (Integer.valueOf(this.task.userId).equals(this.view.getTag())) {
            this.view.setText(this.builder);
        }
    }
}
