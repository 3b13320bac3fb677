/*
 * Share result callback that keeps a link to its moments share action and ignores the result in
 * onToggled.
 */
package cn.talnerex.phonewo.activity.find;

import cn.talnerex.phonewo.base.ToggleCallback;

class ShareTopicMomentsCallback implements ToggleCallback {

	final ShareTopicMomentsAction owner;

	ShareTopicMomentsCallback(ShareTopicMomentsAction owner){ this.owner = owner; }

	@Override
	public void onToggled(boolean result) {

	}
}
