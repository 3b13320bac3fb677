/*
 * Dialog button handler that closes the create-group screen by finishing its activity, whatever
 * button index is passed.
 */
package cn.talnerex.phonewo.activity.group;

import android.content.DialogInterface;

class GroupCreateCancelListener implements DialogInterface.OnClickListener {

    final CreateGroupAct activity;

    GroupCreateCancelListener(CreateGroupAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
