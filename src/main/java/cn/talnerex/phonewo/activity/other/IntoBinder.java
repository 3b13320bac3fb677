/*
 * Binds an item as a link. It hides the state icon, shows the more button with the into selector
 * image and no background, and makes a click open the friend detail screen through
 * IntoClickListener.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;
import android.widget.ImageView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

/**
 * Binder
 */
class IntoBinder implements ItemBinder {

    final ItemsVisibilityHelper helper;

    IntoBinder(ItemsVisibilityHelper helper) {
        this.helper = helper;
    }

    @Override
    public void bind(LockController lock, ItemViews views) {

        ViewAnimUtils.setVisibilityChanged(views.stateIcon, View.GONE);

        ImageView into = views.moreButton;

        ViewAnimUtils.setVisibilityChanged(into, View.VISIBLE);
        into.setImageResource(DrawableResources.ic_selector_into);
        // Passing null removes the button's background drawable, so only the selector image is
        // drawn.
        ViewAnimUtils.setBackgroundCompat(into, null);
        into.setOnClickListener(new IntoClickListener(this));
    }
}
