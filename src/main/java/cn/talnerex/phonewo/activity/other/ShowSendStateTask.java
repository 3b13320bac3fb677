/*
 * Runnable that asks ServiceClient to load TUserConfig into a ShowSendStateCallback, which writes
 * the show flag for userId.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.service.ServiceClient;

class ShowSendStateTask implements Runnable {
    final MyUserDeatilAct activity;
    final boolean show;
    final int userId;

    ShowSendStateTask(MyUserDeatilAct mainAct, boolean sendState, int i) {
        activity = mainAct;
        show = sendState;
        userId = i;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().loadTableInto("TUserConfig", new ShowSendStateCallback(this));
    }
}
