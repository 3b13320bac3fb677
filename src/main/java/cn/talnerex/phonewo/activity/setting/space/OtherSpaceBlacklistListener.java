/*
 * Dialog button handler that calls ServiceClient.deleteUser for the viewed user id and shows a
 * loading dialog with StringRes2.jia_ru_hei_ming_dan_zhong.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.content.DialogInterface;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;

class OtherSpaceBlacklistListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ServiceClient.getInstance().deleteUser(activity.userId);
        // setCancelable(false) stops the back key from dismissing this dialog.
        activity.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.jia_ru_hei_ming_dan_zhong).setCancelable(false);
    }

    OtherSpaceBlacklistListener(OtherSpaceAct act) {
        activity = act;
    }

    final OtherSpaceAct activity;
}
