/*
 * A dialog button handler that clears the cache in settings.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;

class SettingActionClickListener implements DialogInterface.OnClickListener
{
    final SettingAct activity;

    public SettingActionClickListener(SettingAct activity_)
    {
        activity = activity_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.clearCache();
    }
}
