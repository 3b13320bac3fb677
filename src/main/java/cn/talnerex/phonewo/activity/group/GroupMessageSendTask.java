/*
 * Runnable that saves an outgoing group message and requests its large file from the file server;
 * on failure it first marks the assist JSON with t set to 20, then inserts through
 * GroupMessageSavedCheck and refreshes the screen when that returns true.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.request.GroupMessageTask;

import org.json.JSONException;
import org.json.JSONObject;

class GroupMessageSendTask implements Runnable {

    final boolean isSuccess;

    final PNMessage message;

    final JSONObject assistJson;

    final GroupMessageDetailAct activity;

    GroupMessageSendTask(GroupMessageDetailAct activity, boolean isSuccess, JSONObject assistJson, PNMessage message) {
        this.activity = activity;
        this.isSuccess = isSuccess;
        this.assistJson = assistJson;
        this.message = message;
    }

    @Override
    public void run() {
        // If put throws, the stack trace is printed and the message is still saved without t.
        if (!isSuccess) {
            try {
                assistJson.put("t", 20);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        message.setAssist(assistJson.toString());
        Boolean isMessageSaved = (Boolean) ServiceClient.getInstance().loadTable("TPNMessageGroup", new GroupMessageSavedCheck(this, false)).getCurrentValue();
        // Unlike GroupMessageSaveTask, the activity is held directly and refreshed with no null
        // check.
        if (isMessageSaved.booleanValue()) {
            AlbumService.getInstance().requestFileServer(message.getLargeFilePath(), new GroupMessageTask(message));
            activity.setupSlidingMenu();
        }
    }
}
