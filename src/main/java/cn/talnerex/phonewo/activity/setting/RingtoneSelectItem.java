package cn.talnerex.phonewo.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import cn.talnerex.phonewo.activity.setting.item.SimpleSettingItem;

/**
 * The message ringtone row. A click opens the system picker of notification sounds, with the
 * current default checked; the pick comes back to RingtoneSetAct as request 1.
 */
class RingtoneSelectItem extends SimpleSettingItem
{
    final RingtoneSetAct activity;

    RingtoneSelectItem(RingtoneSetAct activity_, int titleId)
    {
        super(titleId);
        activity = activity_;
    }

    @Override
    public void onClick(Context context)
    {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));
        activity.startActivityForResult(intent, 1);
    }
}
