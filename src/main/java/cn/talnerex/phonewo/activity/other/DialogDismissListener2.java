/*
 * When its dialog is dismissed, whatever caused the dismissal, finishes all activities on
 * ActivityStack other than the tab host.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.DialogInterface;

import cn.talnerex.phonewo.service.ActivityStack;

class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    final MyUserDeatilAct activity;

    DialogDismissListener2(MyUserDeatilAct mainAct) {
        activity = mainAct;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ActivityStack.getInstance().finishAllExceptTabHost();
    }
}
