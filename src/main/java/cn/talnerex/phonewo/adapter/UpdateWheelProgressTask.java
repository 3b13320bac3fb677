/*
 * Applies a download percentage to a progress wheel on its UI thread, after ProgressWheelListener
 * has posted it.
 */
package cn.talnerex.phonewo.adapter;

import cn.talnerex.phonewo.custom_view.ProgressWheel;

class UpdateWheelProgressTask implements Runnable {

    final ProgressWheelListener listener;
    final ProgressWheel progressWheel;
    final int progress;

    UpdateWheelProgressTask(ProgressWheelListener listener, ProgressWheel progressWheel, int progress) {
        this.listener = listener;
        this.progressWheel = progressWheel;
        this.progress = progress;
    }

    /**
     * A full circle is 360, so 50 percent becomes 180 and 100 percent becomes 360.
     */
    @Override
    public void run() {
        // 百分比换算为角度
        progressWheel.setProgress((int) (progress * 3.6f));
    }

}
