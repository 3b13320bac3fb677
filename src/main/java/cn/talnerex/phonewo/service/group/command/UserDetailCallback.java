/*
 * Listener that releases a GroupNoticeSmsHandler's pending work when the user-detail query
 * finishes, on success and failure alike; the returned detail is not used here.
 */
package cn.talnerex.phonewo.service.group.command;

import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.push.PesUserDetailManager;
import cn.talnerex.phonewo.service.push.UserDetailListener;

class UserDetailCallback implements UserDetailListener
{

    final GroupNoticeSmsHandler owner;

    UserDetailCallback(GroupNoticeSmsHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onUserDetail(int uid, UserDetail ud)
    {
        owner.endWork();
    }

    @Override
    public void onUserDetailFailed(int uid, PesUserDetailManager.EOnGetUserDetail error) {
        owner.endWork();
    }
}
