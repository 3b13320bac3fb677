/*
 * Applies a config on the handler it was posted to. It checks again that the detail screen is
 * still added, since it may have been removed after the post.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.model.UserConfig;

class UserConfigPostTask implements Runnable {

    final UserConfigListener listener;
    final Object act;
    final UserConfig config;

    UserConfigPostTask(UserConfigListener listener, Object act, UserConfig config) {
        this.listener = listener;
        this.act = act;
        this.config = config;
    }

    @Override
    public void run() {
        UserDetailAct target = (UserDetailAct) act;
        if (target != null && target.isAdded()) {
            target.setUserConfig(config);
        }
    }
}
