package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.service.ServiceClient;

/**
 * Carries the upload result of a voice message (replyId is its file path, replyText the server's
 * reply) to the worker. isSend decides whether the stored message is also sent.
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
