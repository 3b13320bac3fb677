/*
 * Setting item whose click opens the about-phone screen, with the settings activity's context as
 * the intent source.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.Context;
import android.content.Intent;

import cn.talnerex.phonewo.activity.setting.item.SimpleSettingItem;

class OpenAboutPhoneAction extends SimpleSettingItem {

		final SettingAct activity;

		OpenAboutPhoneAction(SettingAct activity, int titleRes) {
			super(titleRes);
			this.activity = activity;
		}

		@Override
		public void onClick(Context context) {
			activity.startActivity(new Intent(activity.getActivityContext(),
					AboutPhoneNestAct.class));
		}

	}
