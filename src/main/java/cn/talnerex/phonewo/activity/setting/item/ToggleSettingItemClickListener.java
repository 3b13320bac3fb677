/*
 * Sends a tap on a toggle row to ToggleSettingItem.onClick with the inflation Context; that method
 * toggles the checkbox only when the item is clickable.
 */
package cn.talnerex.phonewo.activity.setting.item;

import android.content.Context;
import android.view.View;

class ToggleSettingItemClickListener implements View.OnClickListener {
    final Context context;
    final ToggleSettingItem item;

    ToggleSettingItemClickListener(ToggleSettingItem item, Context ctx) {
        this.item = item;
        context = ctx;
    }

    @Override
    public void onClick(View v) {
        item.onClick(context);
    }
}
