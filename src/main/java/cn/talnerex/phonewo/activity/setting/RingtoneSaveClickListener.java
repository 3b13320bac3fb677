/*
 * Saves the new-message notification switch to the user's shared storage.
 */
package cn.talnerex.phonewo.activity.setting;

import android.view.View;

import cn.talnerex.phonewo.service.SharedStorageManager;

class RingtoneSaveClickListener implements View.OnClickListener
{
    final RingtoneSetAct activity;

    RingtoneSaveClickListener(RingtoneSetAct activity_)
    {
        activity = activity_;
    }

    @Override
    public void onClick(View v)
    {
        // The checked state is stored under "SDKEY_NEW_MESSAGE_NOTIFICATION" before
        // updateNotificationSwitch is called.
        SharedStorageManager.getInstance().getUserStorage()
                            .put("SDKEY_NEW_MESSAGE_NOTIFICATION", activity.messageNotifyItem.isChecked());
        activity.updateNotificationSwitch();
    }
}
