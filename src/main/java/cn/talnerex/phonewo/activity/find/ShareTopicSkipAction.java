package cn.talnerex.phonewo.activity.find;

import cn.talnerex.phonewo.base.VoidCallback;

class ShareTopicSkipAction implements VoidCallback {

	final ShareTopicAct activity;

	ShareTopicSkipAction(ShareTopicAct activity){
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		// Result code 2 marks skip. The done action uses 3.
		activity.setResult(2);
		activity.hideWithAnimation();
	}

}
