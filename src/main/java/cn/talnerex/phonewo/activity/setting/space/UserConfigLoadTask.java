package cn.talnerex.phonewo.activity.setting.space;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.UserConfigManager;

/**
 * Loads the user's config (and caches it) off the UI thread, then applies it on the UI thread.
 * Skipped once the screen is gone.
 */
class UserConfigLoadTask extends WeakRunnable<OtherSpaceAct> {

    final OtherSpaceAct activity;
    final int userId;

    UserConfigLoadTask(OtherSpaceAct act, OtherSpaceAct target, int userId) {
        super(target);
        this.activity = act;
        this.userId = userId;
    }

    @Override
    public void run() {
        final OtherSpaceAct target = get();
        if (target != null) {
            final UserConfig config = UserConfigManager.getInstance().getConfig(userId);
            target.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    target.updateUserConfig(config);
                }
            });
        }
    }
}
