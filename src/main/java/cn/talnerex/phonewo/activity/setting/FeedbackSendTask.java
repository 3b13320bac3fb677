/*
 * Submitted by FeedbackClickListener to ThreadManager, sends the feedback text, stores the outcome
 * in the activity's result, then sends message 1 to its handler.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.model.FeedbackInfo;

class FeedbackSendTask extends WeakRunnable<FeedbackAct> {

	final boolean sendAsFeedback;
	final FeedbackClickListener listener;

	FeedbackSendTask(FeedbackClickListener listener, FeedbackAct act, boolean flag) {
		super(act);
		this.listener = listener;
		this.sendAsFeedback = flag;
	}

	@Override
	public void run() {
		FeedbackAct act = get();
		if(act != null) {
			FeedbackInfo feedbackInfo = new FeedbackInfo(act);
			feedbackInfo
					.setContent(act.ideaInput.getText().toString());
			try {
				// A false flag sends nothing and sets result to "2"; an exception leaves result
				// unchanged, yet message 1 still goes out.
				if (sendAsFeedback) {
					act.result = FeedbackAct.submitFeedback(feedbackInfo);
				} else {
					act.result = "2";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			act.getMessageHandler().sendEmptyMessage(1);
		}
	}
}
