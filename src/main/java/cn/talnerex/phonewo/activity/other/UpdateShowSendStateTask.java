/*
 * Starts the show-send-state update by asking ServiceClient to load the TUserConfig table into a
 * ShowSendStateCallback2, which reads this task's flag and user id.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.service.ServiceClient;

class UpdateShowSendStateTask implements Runnable {

    final UserDetailAct act;
    final boolean showSendState;
    final int userId;

    UpdateShowSendStateTask(UserDetailAct act, boolean showSendState, int userId) {
        this.act = act;
        this.showSendState = showSendState;
        this.userId = userId;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().loadTableInto(
                "TUserConfig", new ShowSendStateCallback2(this));
    }
}
