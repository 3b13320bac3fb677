/*
 * Positive-button handler of the call dialog. It dismisses the dialog and opens
 * SingleMessageDetailAct for the same user, reaching the activity through the parent click
 * listener.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.content.DialogInterface;

import cn.talnerex.phonewo.activity.message.SingleMessageDetailAct;

class OtherSpaceCallDialogListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SingleMessageDetailAct.start(parentListener.activity, parentListener.activity.userId);
    }

    OtherSpaceCallDialogListener(OtherSpaceCallClickListener clicklistener) {
        parentListener = clicklistener;
    }

    final OtherSpaceCallClickListener parentListener;
}
