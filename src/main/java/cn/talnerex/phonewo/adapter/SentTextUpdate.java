/*
 * Runs on MessageDispatcher's handler and applies a plain or DESTROYED-coloured preview built by
 * BubbleTextLoadTask to its TextView.
 */
package cn.talnerex.phonewo.adapter;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

class SentTextUpdate
        implements Runnable {
    final BubbleTextLoadTask task;
    final TextView view;
    final SpannableStringBuilder builder;
    final long time;

    SentTextUpdate(BubbleTextLoadTask task, TextView view, SpannableStringBuilder builder, long time) {
        this.task = task;
        this.view = view;
        this.builder = builder;
        this.time = time;
    }

    @Override
    public void run() {
        // The text is set only while the view's tag still equals the task's user id, because the
        // row may have been rebound to another conversation since the update was posted.
        if (Integer.valueOf(this.task.userId).equals(this.view.getTag())) {
            this.view.setText(this.builder);
        }
    }
}
