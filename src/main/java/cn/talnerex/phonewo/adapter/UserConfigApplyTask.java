/*
 * Posted by UserNameLoadTask to MessageDispatcher's handler to show or hide a row's traceless icon
 * from a freshly loaded UserConfig.
 */
package cn.talnerex.phonewo.adapter;

import cn.talnerex.phonewo.model.UserConfig;

class UserConfigApplyTask
        implements Runnable {
    final UserNameLoadTask task;
    final MessageItemHolder holder;
    final UserConfig config;

    UserConfigApplyTask(UserNameLoadTask task, MessageItemHolder holder, UserConfig config) {
        this.task = task;
        this.holder = holder;
        this.config = config;
    }

    @Override
    public void run() {
        // Nothing is applied if the title tag no longer equals the user id, because the row has
        // been rebound since the load was posted.
        if ((this.holder != null) &&
                (this.holder.title.getTag().equals(Integer.valueOf(this.task.userId)))) {
            MessageListAdapter.applyTracelessIcon(this.holder, this.config);
        }
    }
}
