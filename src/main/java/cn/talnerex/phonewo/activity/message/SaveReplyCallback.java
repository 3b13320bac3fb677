/*
 * Finishes a voice message once its reply text is known: finds it by voice file path, writes the
 * text under "p" in its assist JSON, lets the group command handler parse it and updates the row.
 * Its state becomes 0 when it is to be sent and -1 otherwise; sent messages go to the chat partner
 * through the activity's send callback.
 */
package cn.talnerex.phonewo.activity.message;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.group.GroupCommandHandlerBase;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MessageDao;

class SaveReplyCallback implements Loadable {

    private final SaveReplyRunnable task;

    SaveReplyCallback(SaveReplyRunnable task) {
        this.task = task;
    }

    @Override
    public void load(DatabaseTableAdapter result) {
        MessageDao dao = (MessageDao) result;
        PNMessage replyObj = dao.getByVoicePath(task.replyId);
        // An unknown voice path changes nothing and does not refresh the list.
        if (replyObj == null) {
            return;
        }
        replyObj.setState(task.isSend ? (short) 0 : (short) -1);
        try {
            // The stored assist must be valid JSON; a JSONException skips the parse, the update
            // and the send, and only the refresh below runs.
            JSONObject msg = new JSONObject(replyObj.getAssist());
            msg.put("p", task.replyText);
            replyObj.setAssist(msg.toString());
            replyObj.setSmsJson(msg.toString());
            replyObj.setSmsType((short) 0);
            GroupCommandHandlerBase gb = GroupCommandHandlerBase.forMessage(replyObj);
            gb.parseMessage(replyObj, msg);
            dao.updateBySeq(replyObj);
            // 发送
            if (task.isSend) {
                // The last argument is 0 for from type 102 and -1 for any other.
                ServiceClient.getInstance().sendMessageToUser(task.activity.sendCallback,
                        task.activity.chatUser, replyObj, task.activity.userConfig.getFromType() == 102 ? 0 : -1);
            } else {
                task.activity.refreshMessages(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after the try either way, so the list refreshes even when the JSON was bad.
        task.activity.refreshMessages(true);
    }

    @Override
    public void load() {}
}
