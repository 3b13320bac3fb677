/*
 * A dialog button handler that closes the signature editing screen.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;

class FinishClickListener2 implements DialogInterface.OnClickListener
{
    final PersonalSignatureEditAct activity;

    FinishClickListener2(PersonalSignatureEditAct activity_)
    {
        activity = activity_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}
