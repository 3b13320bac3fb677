/*
 * Cancels service task 1000300 when a Weibo share reports toggleOn as true; a false value makes no
 * call.
 */
package cn.talnerex.phonewo.wxapi;

import cn.talnerex.phonewo.base.ToggleCallback;
import cn.talnerex.phonewo.service.ServiceClient;

class WeiboShareCallback implements ToggleCallback {
	final WeiboShareAction action;

	WeiboShareCallback(WeiboShareAction action) {
		this.action = action;
	}

	@Override
	public void onToggled(boolean toggleOn) {
		if (toggleOn) {
			ServiceClient.getInstance().cancelTask(1000300);
		}
	}

}
