/*
 * Dialog button handler that opens the personal profile screen with argument 1 and ignores which
 * button was pressed.
 */
package cn.talnerex.phonewo.activity.find;

import android.content.Context;
import android.content.DialogInterface;

import cn.talnerex.phonewo.activity.setting.PersonalProfileAct;

final class ProfileLaunchListener implements DialogInterface.OnClickListener {

    final Context context;

    ProfileLaunchListener(Context context){
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PersonalProfileAct.start(context, 1);
    }
}
