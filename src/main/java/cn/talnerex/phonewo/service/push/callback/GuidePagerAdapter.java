/*
 * Runs the steps that follow a login result. It first sets the push session state from the result
 * code. For code 0 or 1020005 it updates message states in TPNMessage and TMessageItem, refreshes
 * config info when the last fetch is over an hour old, reads the locally stored user detail into a
 * ResultHolder, and submits a server detail query to ThreadManager. Codes 1020001, 1020023 and
 * 1020024 broadcast 1000011 instead. Every non-zero code is also reported through sendLoginResult.
 */
package cn.talnerex.phonewo.service.push.callback;

import android.os.Bundle;

import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.SdCardManager;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.push.PushManager;

class GuidePagerAdapter implements Runnable {
    final LoginStateCallback owner;
    final int resultCode;
    final String token;
    final int sequence;
    final short codeA;
    final short codeB;
    final int flags;
    final int serverId;
    final int loginType;
    final byte netType;

    GuidePagerAdapter(LoginStateCallback cb, int code, String tok, int seq, short a, short b, int fl, int sid, int lt, byte net) {
        this.owner = cb;
        this.resultCode = code;
        this.token = tok;
        this.sequence = seq;
        this.codeA = a;
        this.codeB = b;
        this.flags = fl;
        this.serverId = sid;
        this.loginType = lt;
        this.netType = net;
    }

    @Override
    public void run() {
        byte sessionState;
        MasterInfo user = LoginUserManager.getInstance().getCurrentUser();
        PushManager pushManager = PushManager.getInstance();
        // Session state is 1 only for code 0. Code 1020005 still takes the success path below, but
        // it resets the session to 0.
        if (this.resultCode == 0) {
            sessionState = (byte) 1;
        } else {
            sessionState = (byte) 0;
        }
        pushManager.resetSessionState(sessionState);
        if (this.resultCode == 0 || this.resultCode == 1020005) {
            DBManager.getInstance().loadTable("TPNMessage", new PageChangeCallback(this));
            DBManager.getInstance().loadTable("TMessageItem", new MedalBackClickListener(this));
            // 3600000 ms is one hour. A last fetch two hours ago gives a difference of 7200000, so
            // a new fetch runs with the stored config token.
            if (System.currentTimeMillis() - SharedStorageManager.getInstance().getGlobalStorage().getLong("SDKEY_LAST_GET_CONFIG_TIME", 0L) > 3600000L) {
                int token = SharedStorageManager.getInstance().getGlobalStorage().getInt("SDKEY_CONFIG_INFO_TOKEN", 0);
                AlbumService.getInstance().fetchTokenInfo(token, "");
            }
            if (!SharedStorageManager.getInstance().getUserStorage().getBoolean("SDKEY_GET_MESSAGE_LIST", false)) {
            }
            // exists starts false, so it stays false if MedalComparator's lookup does not set it.
            ResultHolder holder = new ResultHolder();
            holder.exists = false;
            DBManager.getInstance().loadTable("TUserDetail", new MedalComparator(this, holder, user));
            // With no stored detail for this user, the cached avatar files are removed.
            if (!holder.exists) {
                SdCardManager.deleteAvatarFiles(user.getUserId());
            }
            if (holder.value != null) {
                user.setPhoneNumber(((UserDetail) holder.value).getTel());
            }
            // The same holder goes to the query so the server reply can be compared with the local
            // detail. When no local detail exists, LoginUserDetailCallback reports success instead
            // of this method.
            ThreadManager.getInstance().submit(new UserDetailQueryRunnable(this, user, holder));
            // Success is reported here only when a local detail exists.
            if (holder.exists) {
                this.owner.handleLoginSuccess(this.resultCode, user, this.loginType, this.token);
            }
        } else if (this.resultCode == 1020001 || this.resultCode == 1020023 || this.resultCode == 1020024) {
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_RESULT", this.resultCode);
            PushManager.getInstance().sendMessage(1000011, bundle);
        }
        // Runs for every non-zero code, including 1020005, which has already taken the success
        // branch above.
        if (this.resultCode != 0) {
            this.owner.sendLoginResult(this.resultCode, user.getUserId());
        }
    }
}
