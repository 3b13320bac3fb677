/*
 * Starts an asynchronous load of the "TFriend" table, whose result goes to a
 * BlacklistQueryCallback that refreshes the blacklist.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.service.ServiceClient;

class LoadBlacklistTask implements Runnable{

    final BlacklistAct act;

    LoadBlacklistTask(BlacklistAct act){
        this.act = act;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().loadTableInto("TFriend", new BlacklistQueryCallback(this));
    }

}
