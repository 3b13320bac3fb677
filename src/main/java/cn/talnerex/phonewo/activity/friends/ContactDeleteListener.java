/*
 * Confirms deletion of the shown contact: it removes the system raw contact first and, only if
 * that succeeds, queues removal of the app's own record, reports success and closes the screen.
 */
package cn.talnerex.phonewo.activity.friends;

import android.content.DialogInterface;

import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.StringRes2;

class ContactDeleteListener implements DialogInterface.OnClickListener {
    final ContactDetailAct activity;

    ContactDeleteListener(ContactDetailAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.deleteRawContact(activity.contact.getSysId()))
        {
            ThreadManager.getInstance().submit(new DeleteContactRunnable(this));
            activity.showLoadingDialogNow(PromptDialog.iconOk, StringRes2.shan_chu_cheng_gong);
            activity.postDelayedRetry();
            activity.finish();
        }
        else
        {
            // On failure the local record is kept and the screen stays open, showing the failure
            // prompt.
            activity.showLoadingDialogNow(PromptDialog.iconFailed, StringRes2.shan_chu_shi_bai);
            activity.postDelayedRetry();
        }
    }
}
