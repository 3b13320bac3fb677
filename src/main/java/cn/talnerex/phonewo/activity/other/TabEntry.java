package cn.talnerex.phonewo.activity.other;

import android.view.View;

/**
 * One bottom tab of TabHostAct: its button view, title, icon, the fragment it shows and the
 * click hooks of its button.
 */
class TabEntry {
    final int viewId;
    final int textRes;
    final int iconRes;
    final Class<?> fragmentClass;
    final View.OnClickListener clickHandler;
    final View.OnLongClickListener longClickListener;

    TabEntry(TabHostAct activity, int viewId, int textRes, int iconRes, Class<?> fragmentClass,
             View.OnClickListener clickHandler) {
        this(activity, viewId, textRes, iconRes, fragmentClass, clickHandler, null);
    }

    TabEntry(TabHostAct activity, int viewId, int textRes, int iconRes, Class<?> fragmentClass,
             View.OnClickListener clickHandler, View.OnLongClickListener longClickListener) {
        this.viewId = viewId;
        this.textRes = textRes;
        this.iconRes = iconRes;
        this.fragmentClass = fragmentClass;
        this.clickHandler = clickHandler;
        this.longClickListener = longClickListener;
    }
}
