/*
 * Item binder that fills an item's views with the friend state by passing them and the screen's
 * current userConfig to updateFriendState.
 */
package cn.talnerex.phonewo.activity.other;

/**
 * Binder
 */
class DetailBinder implements ItemBinder {

    final ItemsVisibilityHelper helper;

    DetailBinder(ItemsVisibilityHelper helper) {
        this.helper = helper;
    }

    @Override
    public void bind(LockController lock, ItemViews views) {
        helper.act.updateFriendState(views, helper.act.userConfig);
    }
}
