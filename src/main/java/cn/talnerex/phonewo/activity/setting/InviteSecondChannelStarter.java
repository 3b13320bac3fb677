/*
 * A completion callback that records share type 5 on the invite activity, then asks the
 * ResourceReleaser singleton to share that activity's title, content, image path and URL, with an
 * InviteSecondChannelCallback for the outcome.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.base.VoidCallback;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

class InviteSecondChannelStarter implements VoidCallback {
    final InviteFriendsAct inviteAct;

    InviteSecondChannelStarter(InviteFriendsAct inviteAct) {
        this.inviteAct = inviteAct;
    }

    @Override
    public void onComplete() {
        inviteAct.shareType = 5;
        // The only differences from InviteWechatStarter are the third argument (2 here, 1 there)
        // and the shareType value it records (5 here, 4 there).
        ResourceReleaser.getInstance().share(inviteAct, 4, 2, inviteAct.getShareTitle(),
                inviteAct.getShareContent(), inviteAct.getShareImagePath(), inviteAct.getShareUrl(),
                new InviteSecondChannelCallback(this));
    }

}
