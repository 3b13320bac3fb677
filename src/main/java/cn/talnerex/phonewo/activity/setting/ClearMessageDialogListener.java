/*
 * Confirm handler for the clear-messages dialog. It shows a progress prompt, then submits a
 * ClearMessageTask to ThreadManager so the table deletion runs off the UI thread.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ThreadManager;

class ClearMessageDialogListener implements DialogInterface.OnClickListener {

    final MessageSetAct activity;

    ClearMessageDialogListener(MessageSetAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The prompt is shown before the task is submitted, so it is already up when the task
        // posts its finish step.
        activity.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.qing_chu_zhong);
        ThreadManager.getInstance().submit(new ClearMessageTask(this, activity));
    }
}
