/*
 * Worker step of the add-friend flow: loads the TUserConfig table and lets UserConfigSaveCallback
 * write the activity's config into it.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.service.ServiceClient;

class AddFriendSyncRunnable implements Runnable {

    final AddFriendClickListener clickListener;

    AddFriendSyncRunnable(AddFriendClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().loadTableInto("TUserConfig", new UserConfigSaveCallback(this));
    }

}
