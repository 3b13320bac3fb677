/*
 * Reads the draft of this chat's conversation from the message-item table into the ResultHolder
 * that LoadChatStateTask later passes to ApplyDraftRunnable.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageItemAdapter;

class LoadDraftCallback implements Loadable {

    private final LoadChatStateTask task;
    private final SingleMessageDetailBaseAct activity;
    private final ResultHolder draft;

    LoadDraftCallback(LoadChatStateTask task, SingleMessageDetailBaseAct act, ResultHolder holder) {
        this.task = task;
        activity = act;
        draft = holder;
    }

    @Override
    public void load(DatabaseTableAdapter result) {
        // Conversations are looked up by the peer's user id as a string, e.g. userId 42 finds
        // group id "42"; with no such conversation the holder keeps its prior text.
        ConversationItem ms = ((MessageItemAdapter) result).findByGroupId(String.valueOf(activity.userId));
        if (null != ms) {
            draft.text = ms.getDraft();
        }
    }

    @Override
    public void load() {}
}
