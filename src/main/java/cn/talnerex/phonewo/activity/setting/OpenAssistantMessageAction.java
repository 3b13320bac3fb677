/*
 * Setting item whose click opens the assistant message detail screen. It uses the settings
 * activity's context rather than the context argument.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.Context;

import cn.talnerex.phonewo.activity.message.AssistantMessageDetailAct;
import cn.talnerex.phonewo.activity.setting.item.SimpleSettingItem;

class OpenAssistantMessageAction extends SimpleSettingItem {
	final SettingAct activity;
	
	OpenAssistantMessageAction(SettingAct activity, int nameRes) {
		super(nameRes);
		this.activity = activity;
	}

	@Override
	public void onClick(Context context) {
		AssistantMessageDetailAct.start(activity.getActivityContext());
	}
}
