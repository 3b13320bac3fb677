/*
 * Works like OnlineStatusUpdater, but for single-state entries whose state is a string parsed by
 * OnlineStateParser. Cached UserDetail objects are updated first, then "TUserDetail" and "TFriend"
 * are written by their writers. Last, SyncStatusNotifier is sent status 7 with no data.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.model.OnlineStateParser;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.cache.CacheManager;
import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.push.SyncStatusNotifier;

import com.pcp.jni.STRU_FRIEND_SINGLE_STATE_INFO;

import java.util.ArrayList;

import org.json.JSONException;

class SingleStateUpdater implements Runnable {

    final FriendStateHandler handler;
    final ArrayList<STRU_FRIEND_SINGLE_STATE_INFO> states;

    SingleStateUpdater(FriendStateHandler handler, ArrayList<STRU_FRIEND_SINGLE_STATE_INFO> states) {
        this.handler = handler;
        this.states = states;
    }

    @Override
    public void run() {


        for (STRU_FRIEND_SINGLE_STATE_INFO state : states) {
            int friendId = state._friendID;
            UserDetail userDetail = (UserDetail) CacheManager.getInstance()
                    .getUserDetailCache().get(friendId);
            if (userDetail != null) {
                // A parse failure leaves that cached entry unchanged; both writers parse the same
                // string again and skip it the same way.
                try {
                    OnlineStateParser s = new OnlineStateParser(
                            state._state);
                    userDetail
                            .setOnlineStatus(s.getOnlineStatus());
                    userDetail.setNetStatus(s.getNetStatus());
                } catch (JSONException e) {
                }
            }
        }


        DBManager.getInstance()
                .loadTable(
                        "TUserDetail",
                        new UserDetailSingleStateWriter(this));
        DBManager.getInstance().loadTable("TFriend",
                new FriendSingleStateWriter(this));


        // Sent after both table writes, regardless of any entries that failed to parse.
        SyncStatusNotifier.getInstance().notifyStatus(7, null);


    }
}
