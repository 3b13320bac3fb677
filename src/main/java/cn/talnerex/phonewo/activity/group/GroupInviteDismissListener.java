/*
 * When the invite dialog is dismissed, sets result code 5 on the invite screen before finishing
 * it, so the calling screen receives that code.
 */
package cn.talnerex.phonewo.activity.group;

import android.content.DialogInterface;

class GroupInviteDismissListener implements DialogInterface.OnDismissListener {

    final GroupMemberInvitedAct activity;

    GroupInviteDismissListener(GroupMemberInvitedAct activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.setResult(5);
        activity.finish();
    }
}
