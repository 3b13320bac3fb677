/*
 * Closes the signature editing screen whenever the dialog it listens to is dismissed.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;

class FinishOnDismissListener2 implements DialogInterface.OnDismissListener
{
    final PersonalSignatureEditAct activity;

    FinishOnDismissListener2(PersonalSignatureEditAct activity_)
    {
        activity = activity_;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        activity.finish();
    }
}
