/*
 * A dialog button handler that opens the password editing screen.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;

class PasswordEditClickListener implements DialogInterface.OnClickListener
{
    final SettingAct activity;

    PasswordEditClickListener(SettingAct activity_)
    {
        activity = activity_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // All three flags are passed as false.
        EditPasswordAct.start(activity, false, false, false);
    }
}
