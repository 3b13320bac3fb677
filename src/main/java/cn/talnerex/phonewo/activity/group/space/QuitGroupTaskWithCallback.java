/*
 * Runs the local side of quitting a group from GroupSpaceAct. While the activity is still
 * referenced, it deletes the group's messages, removes the stored group info, and finishes the
 * activity.
 */
package cn.talnerex.phonewo.activity.group.space;

import cn.talnerex.phonewo.activity.group.GroupListHelper;
import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.ServiceClient;

class QuitGroupTaskWithCallback extends WeakRunnable<GroupSpaceAct> {

    final QuitGroupDialogListener listener;

    QuitGroupTaskWithCallback(QuitGroupDialogListener listener, GroupSpaceAct weakReferenece) {
        super(weakReferenece);
        this.listener = listener;
    }

    @Override
    public void run() {
        GroupSpaceAct activity = get();
        // If the activity has been released, nothing is deleted and nothing is finished.
        if(activity != null) {
            ServiceClient.getInstance().loadTableInto("TPNMessageGroup", new QuitGroupMessageCallback(this));
            GroupListHelper.deleteGroupInfo(listener.memberId);
            activity.finish();
        }
    }
}
