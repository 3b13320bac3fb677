/*
 * Cancels service task 1000300 after a WeChat Moments share, but only when toggleOn is true; a
 * false value makes no call.
 */
package cn.talnerex.phonewo.wxapi;

import cn.talnerex.phonewo.base.ToggleCallback;
import cn.talnerex.phonewo.service.ServiceClient;

class WechatMomentsShareCallback implements ToggleCallback {
	final WechatMomentsShareAction action;

	WechatMomentsShareCallback(WechatMomentsShareAction action) {
		this.action = action;
	}

	@Override
	public void onToggled(boolean toggleOn) {
		if (toggleOn) {
			ServiceClient.getInstance().cancelTask(1000300);
		}
	}

}
