/*
 * Dialog button handler that asks the create-group screen to save its group info; the button index
 * is ignored.
 */
package cn.talnerex.phonewo.activity.group;

import android.content.DialogInterface;

class GroupCreateConfirmListener implements DialogInterface.OnClickListener {

    final CreateGroupAct activity;

    GroupCreateConfirmListener(CreateGroupAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveGroupInfo();
    }
}
