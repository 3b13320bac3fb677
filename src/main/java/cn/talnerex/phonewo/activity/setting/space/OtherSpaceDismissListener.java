/*
 * When its dialog is dismissed, for any reason, asks ActivityStack to finish all activities except
 * the tab host.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.content.DialogInterface;

import cn.talnerex.phonewo.service.ActivityStack;

class OtherSpaceDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {
        ActivityStack.getInstance().finishAllExceptTabHost();
    }

    OtherSpaceDismissListener(OtherSpaceAct act) {
        activity = act;
    }

    final OtherSpaceAct activity;
}
