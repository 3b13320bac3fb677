/*
 * Loads a user's config on a ThreadManager thread for one conversation row and, when a config is
 * found, posts a UserConfigApplyTask to apply it. The holder is reached through WeakRunnable. The
 * work stops when get() returns null or when the title tag, set by MessageListAdapter.bindView, no
 * longer equals userId.
 */
package cn.talnerex.phonewo.adapter;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.UserConfigManager;

class UserNameLoadTask extends WeakRunnable<MessageItemHolder> {
    final MessageListAdapter adapter;
    final int userId;

    UserNameLoadTask(MessageListAdapter adapter, MessageItemHolder holder, int userId) {
        super(holder);
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public void run() {
        MessageItemHolder h = get();
        if ((h != null) &&
                (h.title.getTag().equals(Integer.valueOf(this.userId)))) {
            UserConfig config = UserConfigManager.getInstance().getConfig(this.userId);
            // A null config posts nothing, leaving the traceless icon as it was.
            if (config != null) {
                MessageDispatcher.getHandler().post(new UserConfigApplyTask(this, h, config));
            }
        }
    }
}
