/*
 * Setting row on MyAccountAct that does nothing on tap and returns true from onItemLongClick
 * without any other action. The stored activity is not used.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.Context;
import android.view.View;

import cn.talnerex.phonewo.activity.setting.item.SimpleSettingItem;

class NoOpItem extends SimpleSettingItem {

    final MyAccountAct activity;

    NoOpItem(MyAccountAct activity, int titleRes) {
        super(titleRes);
        this.activity = activity;
    }

    @Override
    public void onClick(Context context) {
        // do nothing
    }

    @Override
    public boolean onItemLongClick(final View item) {
        return true;
    }
}
