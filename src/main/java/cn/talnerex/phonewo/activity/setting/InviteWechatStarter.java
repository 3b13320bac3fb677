/*
 * A completion callback that sets share type 4 on the invite activity, then asks the
 * ResourceReleaser singleton to share that activity's title, content, image path and URL, with 1
 * as the third argument and an InviteWechatCallback for the outcome.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.base.VoidCallback;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

class InviteWechatStarter implements VoidCallback {
    final InviteFriendsAct inviteAct;

    InviteWechatStarter(InviteFriendsAct inviteAct) {
        this.inviteAct = inviteAct;
    }

    @Override
    public void onComplete() {
        inviteAct.shareType = 4;
        ResourceReleaser.getInstance().share(inviteAct, 4, 1, inviteAct.getShareTitle(),
                inviteAct.getShareContent(), inviteAct.getShareImagePath(), inviteAct.getShareUrl(),
                new InviteWechatCallback(this));
    }
}
