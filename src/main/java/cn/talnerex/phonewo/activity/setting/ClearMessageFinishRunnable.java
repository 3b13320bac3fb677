/*
 * UI-thread step run after messages are cleared. It swaps the progress prompt for a success
 * prompt.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;

class ClearMessageFinishRunnable implements Runnable {

    final ClearMessageTask task;
    final MessageSetAct activity;

    ClearMessageFinishRunnable(ClearMessageTask task, MessageSetAct activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoadingState();
        activity.showLoadingDialogNow(PromptDialog.iconOk, StringRes2.qing_chu_cheng_gong);
        // After the OK prompt is shown, it hands a 2000 ms delay to the activity's
        // postDelayedCheck.
        activity.postDelayedCheck(2000);
    }
}
