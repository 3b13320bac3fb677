/*
 * Background step of ApplyListListener: loads TGroupConfig with a GroupVisibilityQueryCallback
 * that clears the current group's dot apply state.
 */
package cn.talnerex.phonewo.activity.group.space;

import cn.talnerex.phonewo.service.ServiceClient;

class RefreshGroupConfigRunnable implements Runnable {

    final ApplyListListener task;

    RefreshGroupConfigRunnable(ApplyListListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().loadTable("TGroupConfig", new GroupVisibilityQueryCallback(this, false));
    }
}
