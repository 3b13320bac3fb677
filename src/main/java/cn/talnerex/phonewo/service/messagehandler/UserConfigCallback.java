/*
 * Loadable run against the user config table for a friend event. It loads the user's config,
 * creating one when none exists, and clears its refuse-friend-request flag. It then sends
 * PushManager message 1000012 with the user id and copies the payload's "un" into the message's
 * sender name. Any exception during these steps is swallowed, so the remaining steps are skipped
 * silently.
 */
package cn.talnerex.phonewo.service.messagehandler;

import android.os.Bundle;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserConfigUpdater;
import cn.talnerex.phonewo.service.push.PushManager;

import org.json.JSONObject;

class UserConfigCallback implements Loadable {
    final FriendRefuseHandler owner;
    final int userId;
    final PNMessage message;
    final JSONObject payload;

    UserConfigCallback(FriendRefuseHandler handler, int userId, PNMessage message, JSONObject payload) {
        this.owner = handler;
        this.userId = userId;
        this.message = message;
        this.payload = payload;
    }

    @Override
    public void load() {
    }

    @Override
    public void load(DatabaseTableAdapter adapter) {
        try {
            UserConfigUpdater updater = (UserConfigUpdater) adapter;
            UserConfig config = updater.loadByUserId(this.userId);
            // A new user gets a fresh row with the flag already cleared; an existing row only has
            // the flag updated.
            if (config == null) {
                config = new UserConfig();
                config.setIsRefuseFriendRq(0);
                config.setUserId(this.userId);
                updater.insert(config);
            } else {
                config.setIsRefuseFriendRq(0);
                updater.updateRefuseFriend(config);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_USER_ID", this.userId);
            // Sent only after the config write succeeds, because an exception above jumps straight
            // to the catch.
            PushManager.getInstance().sendMessage(1000012, bundle);
            // Runs last, so the sender name is set only when the config write and the push message
            // both went through.
            this.message.setSenderName(this.payload.optString("un"));
        } catch (Exception e) {
        }
    }
}
