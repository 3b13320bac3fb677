package cn.talnerex.phonewo.activity.find;

import cn.talnerex.phonewo.base.VoidCallback;

class ShareTopicDoneAction implements VoidCallback {

	final ShareTopicAct activity;

	ShareTopicDoneAction(ShareTopicAct activity){
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		// Result code 3 marks done. The skip action uses 2.
		activity.setResult(3);
		activity.hideWithAnimation();
	}

}
