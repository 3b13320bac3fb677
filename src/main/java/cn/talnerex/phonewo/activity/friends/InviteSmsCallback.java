/*
 * On completion, records an event through PNApplication and then opens PhoneContactAct for the
 * group of the GroupInviteAct it was built with.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.activity.setting.PhoneContactAct;
import cn.talnerex.phonewo.base.VoidCallback;

class InviteSmsCallback implements VoidCallback {
    final GroupInviteAct activity;

    InviteSmsCallback(GroupInviteAct groupinviteact) {
        activity = groupinviteact;
    }

    @Override
    public void onComplete() {
        PNApplication.recordEvent("7", "\u9080\u8BF7\u77ED\u4FE1");
        // groupId is read at completion time, not at construction.
        PhoneContactAct.launch(activity.getActivityContext(), activity.groupId);
    }
}
