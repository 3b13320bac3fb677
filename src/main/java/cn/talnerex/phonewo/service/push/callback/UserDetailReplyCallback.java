/*
 * Completes a UserDetailFetchTask. Success and failure both send 3000042 with the task's bundle,
 * carrying either the detail under KEY_USER_DETAIL or KEY_RESULT -1.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.push.PesUserDetailManager.EOnGetUserDetail;
import cn.talnerex.phonewo.service.push.PushManager;
import cn.talnerex.phonewo.service.push.UserDetailListener;

class UserDetailReplyCallback implements UserDetailListener {
    final UserDetailFetchTask owner;

    UserDetailReplyCallback(UserDetailFetchTask task) {
        this.owner = task;
    }

    @Override
    public void onUserDetail(int seqId, UserDetail detail) {
        this.owner.bundle.putSerializable("KEY_USER_DETAIL", detail);
        PushManager.getInstance().sendMessage(3000042, this.owner.bundle);
    }

    @Override
    public void onUserDetailFailed(int errorCode, EOnGetUserDetail type) {
        // The error code and type are not passed on; receivers only see -1.
        this.owner.bundle.putInt("KEY_RESULT", -1);
        PushManager.getInstance().sendMessage(3000042, this.owner.bundle);
    }
}
