/*
 * Background job that hands its GroupInfo to GroupListHelper.saveGroupInfo when run; the screen is
 * kept in activity and passed as WeakRunnable target.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.model.GroupInfo;
import cn.talnerex.phonewo.base.WeakRunnable;

class GroupInfoSaveTask extends WeakRunnable<CreateGroupAct> {

    final GroupInfo info;

    final CreateGroupAct activity;

    GroupInfoSaveTask(CreateGroupAct activity, CreateGroupAct target, GroupInfo info) {
        super(target);
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        GroupListHelper.saveGroupInfo(info);
    }
}
