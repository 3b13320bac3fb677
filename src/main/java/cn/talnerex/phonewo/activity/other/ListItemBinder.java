/*
 * Binds an item to show its content text instead of the state icon, then asks the detail screen to
 * refresh the login time. bindItems attaches it to the fourth item.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.utils.ViewAnimUtils;

/**
 * Binder
 */
class ListItemBinder implements ItemBinder {

    final ItemsVisibilityHelper helper;

    ListItemBinder(ItemsVisibilityHelper helper) {
        this.helper = helper;
    }

    @Override
    public void bind(LockController lock, ItemViews views) {
        ViewAnimUtils.setVisibilityChanged(views.stateIcon, View.GONE);
        ViewAnimUtils.setVisibilityChanged(views.contentText, View.VISIBLE);
        helper.act.refreshLoginTime();
    }
}
