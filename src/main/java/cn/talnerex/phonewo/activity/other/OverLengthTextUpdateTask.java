/*
 * UI-thread half of OverLengthTextTask: it shows the prepared spannable text in the detail view
 * and then clears the loading state, so loading ends only once the text is in place.
 */
package cn.talnerex.phonewo.activity.other;

import android.text.SpannableStringBuilder;

class OverLengthTextUpdateTask implements Runnable {
    final SpannableStringBuilder builder;
    final OverLengthTextTask task;

    OverLengthTextUpdateTask(OverLengthTextTask overLengthTextTask, SpannableStringBuilder builder) {
        this.task = overLengthTextTask;
        this.builder = builder;
    }

    public void run() {
        this.task.activity.detailText.setText(this.builder);
        this.task.activity.dismissLoadingState();
    }
}
