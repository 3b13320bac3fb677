/*
 * Setting item whose click opens the message settings screen. The intent is built from the
 * settings activity's context.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.Context;
import android.content.Intent;

import cn.talnerex.phonewo.activity.setting.item.SimpleSettingItem;

class OpenMessageSetAction extends SimpleSettingItem {
	final SettingAct activity;
	
	OpenMessageSetAction(SettingAct activity, int nameRes) {
		super(nameRes);
		this.activity = activity;
	}

	@Override
	public void onClick(Context context) {
		activity.startActivity(new Intent(activity.getActivityContext(), MessageSetAct.class));
	}
}
