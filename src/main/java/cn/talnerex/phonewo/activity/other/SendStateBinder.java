package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.utils.ViewAnimUtils;

/**
 * Binds the send-state row: it hides the state icon, shows the toggle and sets the toggle from the
 * stored user setting.
 */
class SendStateBinder implements ItemBinder{

    final ItemsVisibilityHelper owner;

    SendStateBinder(ItemsVisibilityHelper helper){
        this.owner = helper;
    }

    @Override
    public void bind(LockController c, ItemViews views) {
        ViewAnimUtils.setVisibilityChanged(views.stateIcon, View.GONE);
        ViewAnimUtils.setVisibilityChanged(views.toggleButton, View.VISIBLE);
        // The listener is detached while setChecked applies the stored value, then attached
        // afterwards, so binding does not notify userCallbacks.
        views.toggleButton.setOnCheckedChangeListener(null);
        owner.owner.showSendState = owner.owner.userConfig.isShowSendState();
        views.toggleButton.setChecked(owner.owner.showSendState);
        views.toggleButton.setOnCheckedChangeListener(new SendStateCheckListener(this));
    }
}
