/*
 * Submitted to ThreadManager after login to query the current user's detail from the server.
 * LoginUserDetailCallback reaches the login runner, the user and the local-detail holder through
 * this object.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.push.command.ContactsCommand;

class UserDetailQueryRunnable implements Runnable {
    final GuidePagerAdapter owner;
    final MasterInfo info;
    final ResultHolder holder;

    UserDetailQueryRunnable(GuidePagerAdapter adapter, MasterInfo info, ResultHolder holder) {
        this.owner = adapter;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void run() {
        ContactsCommand.queryUserProperty2(this.info.getUserId(), 0, new LoginUserDetailCallback(this));
    }
}
