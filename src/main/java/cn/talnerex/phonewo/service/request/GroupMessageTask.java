/*
 * Finishes a circle message once its file upload has answered. onResponse reduces the server reply
 * to code and attachName, then passes this task to ServiceClient with the group message table
 * name; the database work is done in load(DatabaseTableAdapter). load records the outcome on the
 * message, stores it, sends it on success and dispatches a refresh. The two fields carry the reply
 * from onResponse to load.
 */
package cn.talnerex.phonewo.service.request;

import org.json.JSONObject;

import android.os.Bundle;

import cn.talnerex.phonewo.activity.group.GroupMessageDetailAct;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;
import cn.talnerex.phonewo.service.http.ErrorCallback;

/**
 * Ends the upload of a circle message's file. The reply ({code, attach_name}) puts the uploaded
 * name under "p" of the message's JSON and sends the message; a failure marks it failed (-1).
 * The chat screen is told to reload (2045).
 */
public class GroupMessageTask implements ErrorCallback, Loadable {

    private final PNMessage message;
    /**
     * Starts at -1, so a load without a prior onResponse treats the message as failed.
     */
    private int code = -1;
    private String attachName;

    public GroupMessageTask(PNMessage message) {
        this.message = message;
    }

    public PNMessage getMessage() {
        return message;
    }

    @Override
    public void onResponse(String response) {
        // The body is parsed as JSON only when toErrorCode gives 0; the reply's own result code
        // then replaces that 0.
        code = AlbumService.toErrorCode(response);
        if (code == 0) {
            try {
                JSONObject json = new JSONObject(response);
                code = AlbumService.getResultCode(json);
                attachName = json.optString("attach_name");
            } catch (Exception e) {
                e.printStackTrace();
                // A body that isn't valid JSON, or any exception while reading it, counts as
                // failure.
                code = -1;
            }
        }
        ServiceClient.getInstance().loadTableInto("TPNMessageGroup", this);
    }

    @Override
    public void load(DatabaseTableAdapter table) {
        boolean success = code == 0;
        message.setState(success ? (short) 0 : (short) -1);
        if (success) {
            try {
                // The attach name is added under "p" to the message's existing assist JSON, and
                // the same string is stored as both assist and sms JSON; an exception here is only
                // logged, and the state set above stays 0.
                JSONObject assist = new JSONObject(message.getAssist());
                assist.put("p", attachName);
                message.setAssist(assist.toString());
                message.setSmsJson(assist.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ((GroupMessageDao) table).update(message);
        if (success) {
            // The row is updated before this, and only a successful upload is sent; a failed
            // message stays stored with state -1.
            ServiceClient.getInstance().sendChatMessage("", message);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_CLASS", GroupMessageDetailAct.class);
        // Dispatched on success and failure alike, with the detail screen's class in the bundle
        // under "KEY_CLASS".
        MessageDispatcher.getInstance().dispatch(2045, bundle);
    }

    /**
     * Does nothing; all work happens in load(DatabaseTableAdapter).
     */
    @Override
    public void load() {
    }
}
