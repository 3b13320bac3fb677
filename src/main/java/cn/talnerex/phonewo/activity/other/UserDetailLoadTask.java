/*
 * Fetches the detail screen's UserConfig from UserConfigManager on whatever thread runs this task.
 * It then posts the config to the UI thread through UserDetailUiRunnable.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.UserConfigManager;

class UserDetailLoadTask extends WeakRunnable<MyUserDeatilAct> {
    final MyUserDeatilAct activity;

    UserDetailLoadTask(MyUserDeatilAct mainAct, MyUserDeatilAct MyUserDeatilAct) {
        super(MyUserDeatilAct);
        activity = mainAct;
    }

    @Override
    public void run() {
        MyUserDeatilAct userDeatilAct = get();
        // Skips everything if the weak reference is cleared or the screen is no longer added, so
        // getActivity is called only while the screen is attached.
        if (userDeatilAct != null && userDeatilAct.isAdded()) {
            UserConfig userConfig = UserConfigManager.getInstance().getConfig(
                    userDeatilAct.userId);
            userDeatilAct.getActivity().runOnUiThread(
                    new UserDetailUiRunnable(this, userDeatilAct, userConfig));
        }
    }
}
