/*
 * Password row on MyAccountAct. If the logged-in user already has a password, it asks for it
 * through showPasswordVerifyDialog; otherwise it opens EditPasswordAct directly with all three
 * flags false.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.Context;
import android.text.TextUtils;

import cn.talnerex.phonewo.activity.setting.item.SimpleSettingItem;
import cn.talnerex.phonewo.service.LoginUserManager;

class PasswordClick extends SimpleSettingItem {

    final MyAccountAct activity;

    PasswordClick(MyAccountAct activity, int title) {
        super(title);
        this.activity = activity;
    }

    @Override
    public void onClick(Context context) {
        // TextUtils.isEmpty treats null and "" alike, so either one skips verification.
        if(!TextUtils.isEmpty(LoginUserManager.getInstance().getCurrentUser().getPassword())) {
            activity.showPasswordVerifyDialog();
        }else {
            EditPasswordAct.start(activity.getActivityContext(), false, false, false);
        }
    }
}
