/*
 * A completion callback that makes the stored invite activity start PhoneContactAct when
 * onComplete fires.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.base.VoidCallback;

class InviteContactsStarter implements VoidCallback {
    final InviteFriendsAct inviteAct;

    InviteContactsStarter(InviteFriendsAct inviteAct) {
        this.inviteAct = inviteAct;
    }

    @Override
    public void onComplete() {
        inviteAct.startActivityOf(PhoneContactAct.class);
    }
}
