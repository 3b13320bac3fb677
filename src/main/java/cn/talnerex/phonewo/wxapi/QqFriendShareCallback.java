/*
 * Receives the toggle result of a QQ friends share and cancels service task 1000300 whatever the
 * toggle value is.
 */
package cn.talnerex.phonewo.wxapi;

import cn.talnerex.phonewo.base.ToggleCallback;
import cn.talnerex.phonewo.service.ServiceClient;

class QqFriendShareCallback implements ToggleCallback {
	final QqFriendShareAction action;

	QqFriendShareCallback(QqFriendShareAction action) {
		this.action = action;
	}

	@Override
	public void onToggled(boolean toggleOn) {
		ServiceClient.getInstance().cancelTask(1000300);
	}

}
