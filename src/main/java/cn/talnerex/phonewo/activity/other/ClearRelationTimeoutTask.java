/*
 * Timeout step for clearing a relation. If the progress prompt is still up, it resets the screen's
 * seqId to 0, switches the prompt to the failure icon and text, and asks the base activity to
 * retry later.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.StringRes2;

class ClearRelationTimeoutTask implements Runnable {

    final ClearRelationClickListener listener;
    final PromptDialog dialog;

    ClearRelationTimeoutTask(ClearRelationClickListener listener, PromptDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // A prompt that is no longer showing means the request already ended, so nothing happens.
        if (dialog.isShowing()) {
            listener.act.seqId = 0;
            listener.act.getBaseAct().showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.qing_chu_guan_xi_shi_b);
            listener.act.getBaseAct().postDelayedRetry();
        }
    }
}
