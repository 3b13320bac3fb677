/*
 * Asks ServiceClient to load the TFriend table into OtherSpaceFriendQueryCallback, which answers
 * on the given handler with a blacklist check for index.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.os.Handler;

import cn.talnerex.phonewo.service.ServiceClient;

class OtherSpaceLoadFriendTask implements Runnable {
    @Override
    public void run() {
        ServiceClient.getInstance().loadTableInto("TFriend", new OtherSpaceFriendQueryCallback(this));
    }

    OtherSpaceLoadFriendTask(OtherSpaceAct act, int i, Handler handler1) {
        activity = act;
        index = i;
        handler = handler1;
    }

    final OtherSpaceAct activity;
    final int index;
    final Handler handler;
}
