/*
 * Stores the assist JSON on the message as a string, then has SaveAssistCallback insert it into
 * TPNMessage and upload its file.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.ServiceClient;

import org.json.JSONObject;

class SaveAssistRunnable implements Runnable {

    final SingleMessageDetailBaseAct activity;
    final PNMessage message;
    final JSONObject assist;

    SaveAssistRunnable(SingleMessageDetailBaseAct act, PNMessage message, JSONObject assist) {
        activity = act;
        this.message = message;
        this.assist = assist;
    }

    @Override
    public void run() {
        // The JSON is turned into a string here, so later changes to assist do not reach the
        // message.
        message.setAssist(assist.toString());
        ServiceClient.getInstance().loadTableInto("TPNMessage", new SaveAssistCallback(this));
    }

}
