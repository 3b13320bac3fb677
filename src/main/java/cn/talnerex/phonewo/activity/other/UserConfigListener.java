/*
 * Receives a loaded UserConfig with the detail screen as target. If that screen is still added, it
 * posts a UserConfigPostTask to the MessageDispatcher handler to apply it there.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.UserConfigCallback;

/**
 * Callback for update UserConfig
 */
final class UserConfigListener implements UserConfigCallback {


    @Override
    public void onConfigLoaded(int userId, UserConfig config, Object target) {
        // A target of any other type makes this cast throw ClassCastException.
        UserDetailAct act = (UserDetailAct) target;
        if (act != null && act.isAdded()) {
            MessageDispatcher.getHandler().post(new UserConfigPostTask(this, target, config));
        }
    }
}
