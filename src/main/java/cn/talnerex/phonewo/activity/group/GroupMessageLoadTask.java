/*
 * Background job that asks the loader to run GroupMessageLoadCallback on the TPNMessageGroup
 * table; the Handler target is where the callback posts the loaded cursor.
 */
package cn.talnerex.phonewo.activity.group;

import android.os.Handler;

import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.base.WeakRunnable;

class GroupMessageLoadTask extends WeakRunnable<Handler> {

    final int groupId;

    /**
     * Passed to the handler as arg1: 1 for true, 0 for false.
     */
    final boolean reloadAfterLoad;

    final GroupMessageDetailAct activity;

    GroupMessageLoadTask(GroupMessageDetailAct activity, Handler target, int groupId, boolean reloadAfterLoad) {
        super(target);
        this.activity = activity;
        this.groupId = groupId;
        this.reloadAfterLoad = reloadAfterLoad;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().loadTableInto("TPNMessageGroup", new GroupMessageLoadCallback(this));
    }
}
