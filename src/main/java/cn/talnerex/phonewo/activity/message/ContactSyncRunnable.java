package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.service.UserConfigManager;

/**
 * Fills the activity's userConfig from UserConfigManager's cached config when run.
 */
class ContactSyncRunnable implements Runnable {

    private final SingleMessageDetailAct activity;

    ContactSyncRunnable(SingleMessageDetailAct act) {
        activity = act;
    }

    @Override
    public void run() {
        UserConfigManager.getInstance().getCachedConfig(activity.userConfig);
    }
}
