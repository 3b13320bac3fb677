/*
 * Closes the personal profile screen whenever the dialog it listens to is dismissed.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener
{
    final PersonalProfileAct activity;

    FinishOnDismissListener(PersonalProfileAct activity_)
    {
        activity = activity_;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        activity.finish();
    }
}
