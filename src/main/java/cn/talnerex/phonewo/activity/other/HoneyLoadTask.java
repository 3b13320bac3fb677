/*
 * Reads the user's honey row through ServiceClient. When a row is found, it hands the row to the
 * UI thread to update the count shown in MyHoney.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.model.UserHoney;
import cn.talnerex.phonewo.service.ServiceClient;

class HoneyLoadTask extends WeakRunnable<MyHoney> {
    final MyHoney activity;

    HoneyLoadTask(MyHoney mainAct, MyHoney MyHoney) {
        super(MyHoney);
        activity = mainAct;
    }

    @Override
    public void run() {
        // The screen is held weakly; if it has been collected, nothing is loaded.
        MyHoney myHoney = get();
        if (myHoney != null) {
            ResultHolder resultHolder = new ResultHolder();
            ServiceClient.getInstance().loadTableInto("TUserHoney", new HoneyQueryCallback(this, resultHolder, myHoney));
            // Read straight after loadTableInto, so a value appears only if HoneyQueryCallback
            // filled it before that call returned. A null value skips the update.
            if (resultHolder.value != null) {
                UserHoney userHoney = (UserHoney) resultHolder.value;
                activity.runOnUiThread(new HoneyUpdateRunnable(this, myHoney, userHoney));
            }
        }
    }
}
