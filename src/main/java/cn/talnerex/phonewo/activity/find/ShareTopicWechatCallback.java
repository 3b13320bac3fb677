/*
 * Share result callback for ShareTopicWechatAction. onToggled ignores the result it receives.
 */
package cn.talnerex.phonewo.activity.find;

import cn.talnerex.phonewo.base.ToggleCallback;

class ShareTopicWechatCallback implements ToggleCallback {

	final ShareTopicWechatAction owner;

	ShareTopicWechatCallback(ShareTopicWechatAction owner){ this.owner = owner; }

	@Override
	public void onToggled(boolean result) {

	}
}
