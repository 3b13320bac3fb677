/*
 * Posted to the UI thread by GroupConfigQueryCallback. When the dot state it read is true, it
 * shows the talk red tip; when false, it leaves the tip unchanged.
 */
package cn.talnerex.phonewo.activity.group.space;

import android.view.View;

import cn.talnerex.phonewo.utils.ViewAnimUtils;

class ShowQuestionViewRunnable implements Runnable {

    private final GroupConfigQueryCallback callback;
    private final boolean visible;

    ShowQuestionViewRunnable(GroupConfigQueryCallback callback, boolean visible) {
        this.callback = callback;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (visible) {
            ViewAnimUtils.setVisibilityChanged(callback.task.activity.talkRedTipView, View.VISIBLE);
        }
    }
}
