/*
 * Resets to 0 the unread count of the conversation named by the launching intent's KEY_USER_ID
 * extra, once the message-item adapter is handed in.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageItemAdapter;

class IntentUserIdCallback implements Loadable {

    private final SingleMessageDetailBaseAct activity;

    IntentUserIdCallback(SingleMessageDetailBaseAct act) {
        activity = act;
    }

    @Override
    public void load(DatabaseTableAdapter result) {
        ((MessageItemAdapter) result).setUnreadCount(activity.getIntent().getIntExtra("KEY_USER_ID", 0), 0);
    }

    /**
     * Without an adapter there is nothing to update.
     */
    @Override
    public void load() {}
}
