package cn.talnerex.phonewo.activity.find;

import android.content.DialogInterface;

/**
 * Dialog button listener that finishes its PublishPrivateTalkAct when any button is pressed.
 */
class FinishOnDialogClick implements DialogInterface.OnClickListener {
    final PublishPrivateTalkAct activity;

    FinishOnDialogClick(PublishPrivateTalkAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
