/*
 * Handles the server reply to the user-detail query issued after login. On success it resets the
 * owner's retry counter and broadcasts 1000041. It then either completes the login, when no local
 * detail existed, or removes cached avatars when the server token differs from the stored one. On
 * failure it waits and logs in again until the limit is reached, then reports failure.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.push.PesUserDetailManager.EOnGetUserDetail;
import cn.talnerex.phonewo.service.push.PushManager;
import cn.talnerex.phonewo.service.push.UserDetailListener;
import cn.talnerex.phonewo.service.push.command.ContactsCommand;
import cn.talnerex.phonewo.service.push.command.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

class LoginUserDetailCallback implements UserDetailListener {
    final UserDetailQueryRunnable owner;

    LoginUserDetailCallback(UserDetailQueryRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public void onUserDetail(int seqId, UserDetail detail) {
        // Resets the counter that onUserDetailFailed increments, so later failures get a fresh set
        // of attempts.
        this.owner.owner.owner.flag = 0;
        PushManager.getInstance().sendMessage(1000041, null);
        if (!this.owner.holder.exists) {
            this.owner.info.setPhoneNumber(detail.getTel());
            this.owner.owner.owner.handleLoginSuccess(this.owner.owner.resultCode, this.owner.info, this.owner.owner.loginType, this.owner.owner.token);
        } else if (((UserDetail) this.owner.holder.value).getToken() != detail.getToken()) {
            SdCardManager.deleteAvatarFiles(this.owner.info.getUserId());
        }
        int flags = detail.getSwitchFlag();
        // When bit 0 of the switch flags is set, XOR clears it and the result is sent back. For
        // example, flags 5 becomes 4.
        if ((flags & 1) == 1) {
            JSONObject json = new JSONObject();
            try {
                json.put("switch", flags ^ 1);
                ContactsCommand.setUserProperty2(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUserDetailFailed(int errorCode, EOnGetUserDetail type) {
        // retry up to five times before reporting the failure
        if (this.owner.owner.owner.flag++ < 5) {
            try {
                // The two-second wait blocks the calling thread before relogin.
                Thread.sleep(2000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LoginManager.relogin();
            return;
        }
        // Reached once the counter is 5 or more. The post-increment compares the old value, so
        // starting from 0, counts 0 to 4 retry and the sixth consecutive failure ends here with
        // -1001.
        this.owner.owner.owner.sendLoginResult(-1001, errorCode);
    }
}
