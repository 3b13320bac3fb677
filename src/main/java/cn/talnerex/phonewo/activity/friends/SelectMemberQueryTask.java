/*
 * A Runnable that holds SelectMemberAct weakly. While the activity is alive, it loads
 * TGroupMemberTemp into a SelectMemberQueryCallback and posts an AdapterRefresher.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;

class SelectMemberQueryTask extends WeakRunnable<SelectMemberAct> {
    final SelectMemberAct activity;

    SelectMemberQueryTask(SelectMemberAct p_activity, SelectMemberAct activityref) {
        super(activityref);
        activity = p_activity;
    }

    @Override
    public void run() {
        SelectMemberAct act = get();
        if (act != null) {
            // The callback receives both this task and the live activity from get(); the
            // AdapterRefresher is posted only after loadTableInto returns.
            ServiceClient.getInstance().loadTableInto("TGroupMemberTemp", new SelectMemberQueryCallback(this, act));
            MessageDispatcher.getHandler().post(new AdapterRefresher(this, act));
        }
    }
}
