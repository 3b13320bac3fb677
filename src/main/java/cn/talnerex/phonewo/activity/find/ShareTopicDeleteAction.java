package cn.talnerex.phonewo.activity.find;

import cn.talnerex.phonewo.base.VoidCallback;

class ShareTopicDeleteAction implements VoidCallback {

	final ShareTopicAct activity;

	ShareTopicDeleteAction(ShareTopicAct activity){
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		// Result code 2 asks for the delete. The report action uses 3.
		activity.setResult(2);
		activity.hideWithAnimation();
	}

}
