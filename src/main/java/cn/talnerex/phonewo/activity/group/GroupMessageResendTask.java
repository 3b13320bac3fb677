/*
 * Background job carrying a resend outcome, namely message id, success flag and optional attach
 * JSON; it has the loader run GroupMessageResendCallback on TPNMessageGroup.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.base.WeakRunnable;

class GroupMessageResendTask extends WeakRunnable<GroupMessageDetailAct> {

    /**
     * The callback looks this id up through findByVoicePath.
     */
    final String messageId;

    final boolean success;

    final String attachJson;

    final GroupMessageDetailAct activity;

    GroupMessageResendTask(GroupMessageDetailAct activity, GroupMessageDetailAct target, String messageId, boolean success, String attachJson) {
        super(target);
        this.activity = activity;
        this.messageId = messageId;
        this.success = success;
        this.attachJson = attachJson;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().loadTableInto("TPNMessageGroup", new GroupMessageResendCallback(this));
    }
}
