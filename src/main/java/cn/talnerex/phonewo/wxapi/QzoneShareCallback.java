/*
 * Cancels service task 1000300 whenever a Qzone share reports a toggle, regardless of the toggleOn
 * value passed in.
 */
package cn.talnerex.phonewo.wxapi;

import cn.talnerex.phonewo.base.ToggleCallback;
import cn.talnerex.phonewo.service.ServiceClient;

class QzoneShareCallback implements ToggleCallback {
	final QzoneShareAction action;

	QzoneShareCallback(QzoneShareAction action) {
		this.action = action;
	}

	@Override
	public void onToggled(boolean toggleOn) {
		ServiceClient.getInstance().cancelTask(1000300);
	}

}
