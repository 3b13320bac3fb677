/*
 * Setting row on MyAccountAct that routes a tap by the account's state: it opens the unbind screen
 * when a phone number is set, opens the bind screen when only a password is set, and otherwise
 * opens the password editor.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.Context;

import cn.talnerex.phonewo.activity.setting.item.SimpleSettingItem;
import cn.talnerex.phonewo.utils.PinyinUtils;

class BindPhoneClick extends SimpleSettingItem {

    final MyAccountAct activity;

    BindPhoneClick(MyAccountAct activity, int title) {
        super(title);
        this.activity = activity;
    }

    @Override
    public void onClick(Context context) {
        // The phone check runs first, so a stored phone number wins even when a password also
        // exists.
        if(!PinyinUtils.isBlank(activity.masterInfo.getPhoneNumber())) {
            activity.startActivityOf(UnBindPhoneAct.class);
        }else if(!PinyinUtils.isBlank(activity.masterInfo.getPassword())){
            activity.startActivityOf(BindPhoneAct.class);
        }else {
            EditPasswordAct.start(activity.getActivityContext(), false, true, false);
        }
    }
}
