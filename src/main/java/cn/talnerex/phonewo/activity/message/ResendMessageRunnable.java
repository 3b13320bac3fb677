/*
 * Prepares a message to be sent again on a worker thread: unless it is a retry, "t" is set to 20
 * in the assist JSON; the JSON is stored on the message and ResendMessageCallback does the insert
 * and upload.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.ServiceClient;

import org.json.JSONException;
import org.json.JSONObject;

class ResendMessageRunnable implements Runnable {

    final SingleMessageDetailBaseAct activity;
    final boolean isFirstSend;
    final boolean isRetry;
    final JSONObject assist;
    final PNMessage message;

    ResendMessageRunnable(SingleMessageDetailBaseAct act, boolean isFirstSend, boolean retry, JSONObject assist, PNMessage message) {
        activity = act;
        this.isFirstSend = isFirstSend;
        this.isRetry = retry;
        this.assist = assist;
        this.message = message;
    }

    @Override
    public void run() {
        if (!isRetry) {
            try {
                // On a retry the assist JSON is kept as given; a JSONException here is printed and
                // the unchanged JSON is still stored.
                assist.put("t", 20);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        message.setAssist(assist.toString());
        ServiceClient.getInstance().loadTableInto("TPNMessage", new ResendMessageCallback(this));
    }

}
