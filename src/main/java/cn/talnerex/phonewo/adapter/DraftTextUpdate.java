/*
 * Runs on MessageDispatcher's handler and applies a draft preview built by BubbleTextLoadTask to
 * its TextView.
 */
package cn.talnerex.phonewo.adapter;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

class DraftTextUpdate
        implements Runnable {
    final BubbleTextLoadTask task;
    final TextView view;
    final SpannableStringBuilder builder;
    final long time;

    DraftTextUpdate(BubbleTextLoadTask task, TextView view, SpannableStringBuilder builder, long time) {
        this.task = task;
        this.view = view;
        this.builder = builder;
        this.time = time;
    }

    @Override
    public void run() {
        // The row may be rebound to another user between posting and running, so the text is set
        // only if the view's tag still equals the task's user id.
        if (Integer.valueOf(this.task.userId).equals(this.view.getTag())) {
            this.view.setText(this.builder);
        }
    }
}
