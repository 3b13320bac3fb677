/*
 * Cancels service task 1000300 after a WeChat friends share, but only when toggleOn is true; a
 * false value makes no call.
 */
package cn.talnerex.phonewo.wxapi;

import cn.talnerex.phonewo.base.ToggleCallback;
import cn.talnerex.phonewo.service.ServiceClient;

class WechatFriendShareCallback implements ToggleCallback {
	final WechatFriendShareAction action;

	WechatFriendShareCallback(WechatFriendShareAction action) {
		this.action = action;
	}

	@Override
	public void onToggled(boolean toggleOn) {
		if (toggleOn) {
			ServiceClient.getInstance().cancelTask(1000300);
		}
	}

}
