/*
 * Turns a user-detail lookup into a 3000004 reply through PushManager. On success it sends
 * KEY_RESULT 0 with the user id and the detail. On failure it sends -1 with the user id and the
 * failure reason under KEY_ASSIST.
 */
package cn.talnerex.phonewo.service.push;

import android.os.Bundle;

import cn.talnerex.phonewo.model.UserDetail;

class UserDetailCallback implements UserDetailListener {
    final PushMessageHandler owner;

    UserDetailCallback(PushMessageHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onUserDetail(int userId, UserDetail detail) {
        // 获取结果
        Bundle bun = new Bundle();
        bun.putInt("KEY_RESULT", 0);
        bun.putInt("KEY_USER_ID", userId);
        bun.putSerializable("KEY_USER_DETAIL", detail);
        PushManager.getInstance().sendMessage(3000004, bun);
    }

    @Override
    public void onUserDetailFailed(int userId, PesUserDetailManager.EOnGetUserDetail reason) {
        Bundle bun = new Bundle();
        bun.putInt("KEY_RESULT", -1);
        bun.putInt("KEY_USER_ID", userId);
        bun.putSerializable("KEY_ASSIST", reason);
        PushManager.getInstance().sendMessage(3000004, bun);
    }
}
