/*
 * ProgressWheelListener.onError posts this task through View.post, so the wheel of a failed
 * download is hidden on the thread that owns the view.
 */
package cn.talnerex.phonewo.adapter;

import android.view.View;

import cn.talnerex.phonewo.custom_view.ProgressWheel;

class  HideWheelOnErrorTask implements Runnable {

    final ProgressWheelListener listener;
    final ProgressWheel progressWheel;

    HideWheelOnErrorTask(ProgressWheelListener listener, ProgressWheel progressWheel) {
        this.listener = listener;
        this.progressWheel = progressWheel;
    }

    @Override
    public void run() {
        progressWheel.setVisibility(View.GONE);
    }

}
