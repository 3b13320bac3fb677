package cn.talnerex.phonewo.activity.message;

import android.os.Bundle;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.utils.PinyinUtils;

/**
 * Saves the draft (content) into this chat's conversation-list entry, or with no draft brings the
 * entry up to date from the stored messages, then dispatches 2045 for MessageAct.
 */
class InitMessageTask implements Runnable {
    final SingleMessageDetailBaseAct activity;
    final String content, extra;

    InitMessageTask(SingleMessageDetailBaseAct act, String content, String extra) {
        activity = act;
        this.content = content;
        this.extra = extra;
    }

    @Override
    public void run() {
        // A non-blank draft is written straight into the conversation item. A blank one rebuilds
        // the item from the stored messages.
        if (!PinyinUtils.isBlank(content)) {
            ServiceClient.getInstance().loadTableInto(
                    "TMessageItem",
                    new SaveMessageItemCallback(this));
        } else {
            // Shared by both callbacks. The TPNMessage one fills message and the TMessageItem one
            // reads it, so that order must hold.
            ResultHolder resultHolder = new ResultHolder();
            // Refresh the conversation item from the last remaining message
            ServiceClient.getInstance()
                    .loadTableInto(
                            "TPNMessage",
                            new LoadLastMessageCallback(
                                    InitMessageTask.this,
                                    resultHolder));
            // If resultHolder.message is still null when this runs, the conversation item is
            // deleted.
            ServiceClient.getInstance()
                    .loadTableInto(
                            "TMessageItem",
                            new SaveLastMessageItemCallback(
                                    InitMessageTask.this,
                                    resultHolder));

        }
        // Sent on both paths, right after the table loads are requested.
        Bundle messageBundle = new Bundle();
        messageBundle.putSerializable("KEY_CLASS",
                MessageAct.class);
        MessageDispatcher.getInstance().dispatch(
                2045,
                messageBundle);

    }
}
