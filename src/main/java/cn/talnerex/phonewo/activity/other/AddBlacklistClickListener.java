/*
 * Dialog button handler that sends deleteUser for the detail screen's user through the shared
 * ServiceClient and shows a progress prompt.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.DialogInterface;

import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.StringRes2;

/**
 * Action: add to black list click
 */
class AddBlacklistClickListener implements DialogInterface.OnClickListener {

    final UserDetailAct act;

    AddBlacklistClickListener(UserDetailAct act) {
        this.act = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ServiceClient.getInstance().deleteUser(act.userId);
        // setCancelable(false) keeps the back key from dismissing the prompt while the request is
        // pending.
        act.getBaseAct().showLoadingDialog(PromptDialog.iconProgress, StringRes2.jia_ru_hei_ming_dan_zhong)
                .setCancelable(false);
    }
}
