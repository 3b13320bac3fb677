/*
 * Setting item whose click asks the settings activity to show its clear-cache dialog.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.Context;

import cn.talnerex.phonewo.activity.setting.item.SimpleSettingItem;

class SettingItemAction extends SimpleSettingItem {
	final SettingAct activity;

	SettingItemAction(SettingAct activity, int titleRes) {
		super(titleRes);
		this.activity = activity;
	}

	@Override
	public void onClick(Context context) {
		activity.showClearCacheDialog();
	}
}
