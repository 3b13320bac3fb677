package cn.talnerex.phonewo.activity.setting.space;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.UserConfigManager;

/**
 * After a relationship change, reads the user's config again from the table and applies it on the
 * UI thread. Skipped once the screen is gone.
 */
class UserConfigUiTask extends WeakRunnable<OtherSpaceAct> {

    final OtherSpaceAct activity;

    UserConfigUiTask(OtherSpaceAct act, OtherSpaceAct target) {
        super(target);
        this.activity = act;
    }

    @Override
    public void run() {
        final OtherSpaceAct target = get();
        if (target != null) {
            final UserConfig config = UserConfigManager.getInstance().loadConfig(target.userId);
            target.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    target.updateUserConfig(config);
                }
            });
        }
    }
}
