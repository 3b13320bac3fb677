/*
 * UI-thread step that shows the progress prompt with StringRes2.bang_ding_zhong on MyAccountAct,
 * reached through TencentAuthResultCallback, TencentLoginCallback and TencentBindClick.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;

class TencentBoundToastRunnable implements Runnable {

    final TencentAuthResultCallback parent;

    TencentBoundToastRunnable(TencentAuthResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.task.activity.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.bang_ding_zhong);
    }
}
