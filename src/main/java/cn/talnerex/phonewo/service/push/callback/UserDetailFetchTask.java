/*
 * Delivers a user's detail in message 3000042. A cached detail is added to the bundle and sent at
 * once; otherwise a server query is made and UserDetailReplyCallback later sends the same message
 * with this bundle.
 */
package cn.talnerex.phonewo.service.push.callback;

import android.os.Bundle;

import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.push.PesUserDetailManager;
import cn.talnerex.phonewo.service.push.PushManager;
import cn.talnerex.phonewo.service.push.command.ContactsCommand;

class UserDetailFetchTask implements Runnable {
    final LoginStateCallback owner;
    final int userId;
    final Bundle bundle;

    UserDetailFetchTask(LoginStateCallback cb, int userId, Bundle bundle) {
        this.owner = cb;
        this.userId = userId;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        UserDetail detail = PesUserDetailManager.getInstance().getUserDetail(this.userId);
        // On a cache miss nothing is sent here; the reply callback fills and sends this same
        // bundle.
        if (detail == null) {
            ContactsCommand.queryUserProperty2(this.userId, 0, new UserDetailReplyCallback(this));
            return;
        }
        this.bundle.putSerializable("KEY_USER_DETAIL", detail);
        PushManager.getInstance().sendMessage(3000042, this.bundle);
    }
}
