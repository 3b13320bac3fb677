/*
 * When the dialog is dismissed, finishes every activity on the ActivityStack except the tab host;
 * the stored detail screen is not used.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.DialogInterface;

import cn.talnerex.phonewo.service.ActivityStack;

class OnDismissReleaseListener implements DialogInterface.OnDismissListener {

    final UserDetailAct act;

    OnDismissReleaseListener(UserDetailAct act) {
        this.act = act;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ActivityStack.getInstance().finishAllExceptTabHost();
    }
}
