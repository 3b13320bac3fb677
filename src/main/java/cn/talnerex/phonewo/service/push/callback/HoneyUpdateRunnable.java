/*
 * Carries a parsed honey record, its task, a partly filled bundle and the message id to post, so
 * sendHoneyUpdate can hand the database write to a ThreadManager thread.
 */
package cn.talnerex.phonewo.service.push.callback;

import android.os.Bundle;

import cn.talnerex.phonewo.model.HoneyTask;
import cn.talnerex.phonewo.model.UserHoney;
import cn.talnerex.phonewo.service.data.db.DBManager;

    class HoneyUpdateRunnable implements Runnable {
        final LoginStateCallback outer;
        final UserHoney honey;
        final Bundle bundle;
        final HoneyTask task;
        final int resultCode;

        HoneyUpdateRunnable(LoginStateCallback callback, UserHoney honey, Bundle bundle, HoneyTask task, int resultCode) {

            this.outer = callback;
            this.honey = honey;
            this.bundle = bundle;
            this.task = task;
            this.resultCode = resultCode;
        }

        @Override
        public void run() {
            // The table work and the message are delegated to HoneyDbCallback, which reads this
            // object's fields.
            DBManager.getInstance().loadTable("TUserHoney", new HoneyDbCallback(this));
        }
    }
