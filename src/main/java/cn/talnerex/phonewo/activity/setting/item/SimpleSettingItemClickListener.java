/*
 * Adapts a view click to the item's onClick, supplying the Context that was passed when
 * getItemView inflated the row.
 */
package cn.talnerex.phonewo.activity.setting.item;

import android.content.Context;
import android.view.View;

class SimpleSettingItemClickListener implements View.OnClickListener {

    final Context context;
    final SimpleSettingItem item;
    SimpleSettingItemClickListener(SimpleSettingItem item, Context context) {
        this.item = item;
        this.context = context;
    }
    @Override
    public void onClick(View v) {
        item.onClick(context);
    }
}
