/*
 * Binds an item as a toggle: it hides the state icon, shows the toggle and checks it when the user
 * config's short message type is 102. Later changes are sent to ShortMessageCheckListener.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.utils.ViewAnimUtils;

/**
 * Binder
 */
class ShortMessageBinder implements ItemBinder {

    final ItemsVisibilityHelper helper;

    ShortMessageBinder(ItemsVisibilityHelper helper) {
        this.helper = helper;
    }

    @Override
    public void bind(LockController lock, ItemViews views) {
        ViewAnimUtils.setVisibilityChanged(views.stateIcon, View.GONE);
        ViewAnimUtils.setVisibilityChanged(views.toggleButton, View.VISIBLE);

        // init state
        views.toggleButton.setChecked(helper.act.userConfig.getShortMessageType() == 102);
        // This listener is attached after setChecked, so it is not called for the initial state.
        views.toggleButton.setOnCheckedChangeListener(new ShortMessageCheckListener(this));
    }
}
