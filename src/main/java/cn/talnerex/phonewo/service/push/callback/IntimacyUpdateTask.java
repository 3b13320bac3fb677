package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.service.push.UserConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the intimacy the server reports for a friend: level, time of first contact and number of
 * calls. Content that is missing (the request timed out) or not JSON changes nothing.
 */
class IntimacyUpdateTask implements Runnable {

    final String content;
    final int friendId;

    IntimacyUpdateTask(String content, int friendId) {
        this.content = content;
        this.friendId = friendId;
    }

    @Override
    public void run() {
        if (content == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(content);
            UserConfigManager.getInstance().updateIntimacy(friendId, json.optInt("intimacy"),
                    json.optLong("meetTime"), json.optInt("callCount"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
