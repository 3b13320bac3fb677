/*
 * Saves the activity's user config through UserConfigManager on whatever thread runs it; the
 * config is read when run, not when constructed.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.service.UserConfigManager;

/**
 * Stores the activity's userConfig through UserConfigManager when run.
 */
class ContactSyncRunnable implements Runnable {

    private final SingleMessageDetailAct activity;

    ContactSyncRunnable(SingleMessageDetailAct act) {
        activity = act;
    }

    @Override
    public void run() {
        UserConfigManager.getInstance().saveConfig(activity.userConfig);
    }
}
