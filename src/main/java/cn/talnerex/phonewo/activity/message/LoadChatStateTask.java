/*
 * Restores the chat input's state off the UI thread: the conversation's saved draft and whether
 * the input uses send type 101. LoadDraftCallback fills a ResultHolder with the draft, the send
 * type is resolved from config, and ApplyDraftRunnable is posted to the main handler with both.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.custom_view.input_box.MessageInputBox;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.UserConfigManager;

class LoadChatStateTask extends WeakRunnable<SingleMessageDetailBaseAct> {

    private final SingleMessageDetailBaseAct activity;
    private final int userId;

    LoadChatStateTask(SingleMessageDetailBaseAct act, SingleMessageDetailBaseAct need, int userId) {
        super(need);
        activity = act;
        this.userId = userId;
    }

    @Override
    public void run() {
        SingleMessageDetailBaseAct act = get();
        MessageInputBox input = act.messageInputBox;
        // Without an input box there is nothing to restore.
        if (input == null) {
            return;
        }
        ResultHolder e = new ResultHolder();
        // The same holder is passed on to ApplyDraftRunnable, which reads its text.
        ServiceClient.getInstance().loadTableInto("TMessageItem", new LoadDraftCallback(this, act, e));
        final UserConfig uc = UserConfigManager.getInstance().getConfig(userId);
        // With no per-user config nothing is posted, so neither the send type nor the draft is
        // applied.
        if (uc == null) {
            return;
        }
        boolean sendType;
        // A nonzero per-user type wins; zero falls back to SDKEY_SHORT_MESSAGE_TYPE, which
        // defaults to 101. E.g. per-user 0 and no stored setting gives 101, so sendType is true.
        if (uc != null && uc.getShortMessageType() != 0) {
            sendType = uc.getShortMessageType() == 101;
        } else {
            int type = SharedStorageManager.getInstance().getUserStorage().getInt("SDKEY_SHORT_MESSAGE_TYPE", 101);
            sendType = type == 101;
        }
        MessageDispatcher.getHandler().post(new ApplyDraftRunnable(this, input, sendType, e, act));
    }
}
