/*
 * A dialog button handler that closes the personal profile screen.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener
{
    final PersonalProfileAct activity;

    FinishClickListener(PersonalProfileAct activity_)
    {
        activity = activity_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}
