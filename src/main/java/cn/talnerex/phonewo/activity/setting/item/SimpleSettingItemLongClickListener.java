/*
 * Passes long clicks on a row to the item's onItemLongClick; its boolean result tells Android
 * whether the event was consumed.
 */
package cn.talnerex.phonewo.activity.setting.item;

import android.view.View;

class SimpleSettingItemLongClickListener implements View.OnLongClickListener{

    final SimpleSettingItem item;
    SimpleSettingItemLongClickListener(SimpleSettingItem item){
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        return item.onItemLongClick(v);
    }
}
