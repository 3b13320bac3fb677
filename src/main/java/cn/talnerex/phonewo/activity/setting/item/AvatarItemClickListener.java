/*
 * Routes a tap anywhere on the avatar row to the item's general onClick, using the Context
 * captured when the row was inflated.
 */
package cn.talnerex.phonewo.activity.setting.item;

import android.content.Context;
import android.view.View;

class AvatarItemClickListener implements View.OnClickListener {
    final AvatarSettingItem item;
    final Context context;

    AvatarItemClickListener(AvatarSettingItem item, Context ctx){
        this.item = item;
        this.context = ctx;
    }

    @Override
    public void onClick(View v) {
        item.onClick(context);
    }
}
