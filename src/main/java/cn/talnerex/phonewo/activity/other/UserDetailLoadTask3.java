/*
 * Does nothing unless the screen from get() is still added. The config for the given userId, not
 * the screen's own field, is read from UserConfigManager and set at once. requestUserConfig then
 * asks for it with the screen as target.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.UserConfigManager;

/**
 * Applies the stored user config, then requests it
 */
class UserDetailLoadTask3 extends WeakRunnable<UserDetailAct> {

    final UserDetailAct act;
    final int userId;

    UserDetailLoadTask3(UserDetailAct act, UserDetailAct master, int userId) {
        super(master);
        this.act = act;
        this.userId = userId;
    }


    @Override
    public void run() {
        UserDetailAct target = get();
        if (target == null || !target.isAdded()) {
            return;
        }

        UserConfig config = UserConfigManager.getInstance().getConfig(userId);
        target.setUserConfig(config);
        UserDetailAct.requestUserConfig(userId, target);
    }
}
