/*
 * When run, hands itself to a UserHoneyCallback on the TUserHoney table, which stores the honey
 * record and broadcasts it with this task's bundle.
 */
package cn.talnerex.phonewo.service.push.callback;

import android.os.Bundle;

import cn.talnerex.phonewo.model.UserHoney;
import cn.talnerex.phonewo.service.data.db.DBManager;

class UserHoneyTask implements Runnable {
    final LoginStateCallback owner;
    final UserHoney honey;
    final Bundle bundle;

    UserHoneyTask(LoginStateCallback cb, UserHoney honey, Bundle bundle) {
        this.owner = cb;
        this.honey = honey;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        DBManager.getInstance().loadTable("TUserHoney", new UserHoneyCallback(this));
    }
}
