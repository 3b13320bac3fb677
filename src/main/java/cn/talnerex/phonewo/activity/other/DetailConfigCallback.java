/*
 * Receives a loaded UserConfig, with the detail screen passed through as obj. If that screen is
 * still added, it posts a UserConfigUiRunnable to the MessageDispatcher handler, which checks the
 * screen again before applying the config.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.UserConfigCallback;

final class DetailConfigCallback implements UserConfigCallback {

    @Override
    public void onConfigLoaded(int i, UserConfig userConfig, Object obj) {
        MyUserDeatilAct userDeatilAct = (MyUserDeatilAct) obj;
        if (userDeatilAct != null && userDeatilAct.isAdded()) {
            MessageDispatcher.getHandler().post(new UserConfigUiRunnable(this, obj, userConfig));
        }
    }
}
