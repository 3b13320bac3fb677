/*
 * Dialog button handler that calls refreshUserDetail on the activity to load the user detail
 * again.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.content.DialogInterface;

class OtherSpaceReloadListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.refreshUserDetail();
    }

    OtherSpaceReloadListener(OtherSpaceAct act) {
        activity = act;
    }

    final OtherSpaceAct activity;
}
