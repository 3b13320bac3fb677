package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.service.ServiceClient;

/**
 * Carries a reply edit to the worker. isSend decides whether the stored reply is also sent.
 */
class SaveReplyRunnable implements Runnable {

    final SingleMessageDetailBaseAct activity;
    final String replyId;
    final boolean isSend;
    final String replyText;

    SaveReplyRunnable(SingleMessageDetailBaseAct act, String replyId, boolean isSend, String replyText) {
        activity = act;
        this.replyId = replyId;
        this.isSend = isSend;
        this.replyText = replyText;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().loadTableInto("TPNMessage", new SaveReplyCallback(this));
    }

}
