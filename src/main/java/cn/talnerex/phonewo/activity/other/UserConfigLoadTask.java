/*
 * Reads the config for the screen returned by get() from UserConfigManager and applies it on that
 * activity's UI thread through UserConfigApplyTask. Nothing is loaded once the screen is gone or
 * no longer added.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.UserConfigManager;

class UserConfigLoadTask extends WeakRunnable<UserDetailAct> {

    /**
     * act is kept beside the master given to the superclass; run uses only the screen from get().
     */
    final UserDetailAct act;

    UserConfigLoadTask(UserDetailAct act, UserDetailAct master) {
        super(master);
        this.act = act;
    }

    @Override
    public void run() {
        UserDetailAct target = get();
        if (target != null && target.isAdded()) {
            UserConfig config = UserConfigManager.getInstance().getConfig(target.userId);
            target.getActivity().runOnUiThread(new UserConfigApplyTask(this, target, config));
        }
    }
}
