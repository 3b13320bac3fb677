/*
 * Loader callback that finishes a resend on the group-message table: finds the message by the
 * task's id, sets its state from success, merges any attach name into its assist JSON, reparses
 * and updates it, then sends it or refreshes the screen.
 */
package cn.talnerex.phonewo.activity.group;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.group.GroupCommandHandlerBase;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;
import cn.talnerex.phonewo.utils.PinyinUtils;

import org.json.JSONException;
import org.json.JSONObject;

class GroupMessageResendCallback implements Loadable {

    final GroupMessageResendTask task;

    GroupMessageResendCallback(GroupMessageResendTask task) {
        this.task = task;
    }

    @Override
    public void load() {
        //do nothing
    }

    @Override
    public void load(DatabaseTableAdapter databaseTableAdapter) {
        GroupMessageDao messageDao = (GroupMessageDao) databaseTableAdapter;
        // When no message matches, the whole callback does nothing.
        PNMessage message = messageDao.findByVoicePath(task.messageId);
        if (message != null) {
            // Success stores state 0 and failure stores -1.
            message.setState(task.success ? (short) 0 : (short) -1);
            JSONObject attachJson;
            try {
                attachJson = new JSONObject(message.getAssist());
                // Only a non-blank attachJson is used; its attach_name goes under key p, and if
                // attach_name is absent opt yields null, which makes put remove p.
                if (!PinyinUtils.isBlank(task.attachJson)) {
                    attachJson.put("p", new JSONObject(task.attachJson).opt("attach_name"));
                }
                // Assist and SMS JSON get the same text and SMS type is set to 2 before the
                // handler parses and the row is updated.
                message.setAssist(attachJson.toString());
                message.setSmsJson(attachJson.toString());
                message.setSmsType((short) 2);
                GroupCommandHandlerBase.forMessage(message).parseMessage(message, attachJson);
                messageDao.update(message);
            } catch (JSONException e) {
                //ignored
            }
            // Screen work happens only while get() returns the screen.
            GroupMessageDetailAct botcatcher = task.get();
            if (botcatcher != null) {
                if (task.success) {
                    ServiceClient.getInstance().sendChatMessage(botcatcher.sessionKey, message);
                } else {
                    botcatcher.setupSlidingMenu();
                }
            }
        }
    }
}
