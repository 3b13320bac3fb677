package cn.talnerex.phonewo.activity.other;

import android.content.DialogInterface;

import cn.talnerex.phonewo.service.ServiceClient;

/**
 * Positive button of the account ban dialog. It logs out; the 2025 reply to the logout then
 * relaunches MainAct through ActMessageHandler.
 */
class ExitConfirmClickListener implements DialogInterface.OnClickListener {

    final BaseAct act;

    ExitConfirmClickListener(BaseAct act){
        this.act = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ServiceClient.getInstance().logout();
    }
}
