/*
 * Runnable carrying one group send result that opens "TPNMessageGroup" through DBManager and lets
 * GroupSmsSendWriter apply it.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.service.data.db.DBManager;

class GroupSmsSendTask implements Runnable {

    final GroupSmsListener owner;
    final int groupId;
    final long messageId;
    final int state;
    /**
     * Filled from the seq argument of onGroupSendSms.
     */
    final long smsId;
    final int timeStamp;

    GroupSmsSendTask(GroupSmsListener owner, int groupId, long messageId, int state, long smsId, int timeStamp) {
        this.owner = owner;
        this.groupId = groupId;
        this.messageId = messageId;
        this.state = state;
        this.smsId = smsId;
        this.timeStamp = timeStamp;
    }

    @Override
    public void run() {
        DBManager.getInstance().loadTable("TPNMessageGroup",
                new GroupSmsSendWriter(this));
    }

}
