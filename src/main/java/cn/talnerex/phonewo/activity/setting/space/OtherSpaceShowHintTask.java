/*
 * Shows a loading dialog with PromptDialog.iconGainGold and the StringRes2.kou_chu_d_di_feng_m
 * text formatted with 50, then calls postDelayedRetry on the activity.
 */
package cn.talnerex.phonewo.activity.setting.space;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;

class OtherSpaceShowHintTask implements Runnable {
    @Override
    public void run() {
        activity.showLoadingDialogText(PromptDialog.iconGainGold, activity.getString(StringRes2.kou_chu_d_di_feng_m, new Object[] {
            Integer.valueOf(50)
        }));
        activity.postDelayedRetry();
    }

    OtherSpaceShowHintTask(OtherSpaceAct act) {
        activity = act;
    }

    final OtherSpaceAct activity;
}
