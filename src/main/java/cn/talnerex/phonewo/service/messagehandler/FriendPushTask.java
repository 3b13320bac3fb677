/*
 * Background job queued by FriendRefuseHandler. It records the user named by the payload's "uid"
 * and "un" as a new friend, with the message's timestamp. Only when that insert reports success
 * does it notify status listeners with code 5, passing the message and the user id in a Bundle.
 */
package cn.talnerex.phonewo.service.messagehandler;

import android.os.Bundle;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.push.SyncStatusNotifier;
import cn.talnerex.phonewo.service.push.NewFriendDao;

import org.json.JSONException;
import org.json.JSONObject;

class FriendPushTask implements Runnable {
    final FriendRefuseHandler owner;
    final JSONObject json;
    final PNMessage message;
    final int userId;

    FriendPushTask(FriendRefuseHandler handler, JSONObject json, PNMessage message, int userId) {
        this.owner = handler;
        this.json = json;
        this.message = message;
        this.userId = userId;
    }

    @Override
    public void run() {
        try {
            if (NewFriendDao.insertNewFriend(this.json.getInt("uid"), this.json.getString("un"), this.message.getTimeStamp())) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_PN_MESSAGE", this.message);
                bundle.putInt("KEY_USER_ID", this.userId);
                SyncStatusNotifier.getInstance().notifyStatus(5, bundle);
            }
        } catch (JSONException e) {
        }
    }
}
