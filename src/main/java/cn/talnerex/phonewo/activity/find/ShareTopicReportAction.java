package cn.talnerex.phonewo.activity.find;

import cn.talnerex.phonewo.base.VoidCallback;

class ShareTopicReportAction implements VoidCallback {

	final ShareTopicAct activity;

	ShareTopicReportAction(ShareTopicAct activity){
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		// Result code 3 asks for the report screen. The delete action uses 2.
		activity.setResult(3);
		activity.hideWithAnimation();
	}

}
