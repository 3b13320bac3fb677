/*
 * Turns a session-end payload into two messages. The incoming message is rewritten as a session
 * notice from the sender named by "un" and "uid". A separate system message marking the end is
 * built and inserted into the message table through InsertMessageCallback. fillConversationItem
 * later copies the incoming message's fields into a conversation row, titled by the message title
 * or, if that is blank, by the sender name.
 */
package cn.talnerex.phonewo.service.messagehandler;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.group.GroupCommandHandlerBase;
import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.push.PushManager;
import cn.talnerex.phonewo.utils.PinyinUtils;

import org.json.JSONObject;

public class ChatSessionEndHandler extends GroupCommandHandlerBase {

    @Override
    public int getCommandType() {
        return 3;
    }

    @Override
    public int getFileKind() {
        return 0;
    }

    @Override
    public boolean fillConversationItem(PNMessage message, ConversationItem conversationItem) {
        conversationItem.setGroupId(message.getGroupId());
        conversationItem.setContent(message.getContent());
        conversationItem.setIntId(message.getIntId());
        conversationItem.setSeqId(message.getSeqId());
        conversationItem.setSmsId(message.getSmsId());
        conversationItem.setSmsType(message.getSmsType());
        conversationItem.setTimeStamp(message.getTimeStamp());
        String content = message.getTitle();
        if (PinyinUtils.isBlank(content)) {
            content = message.getSenderName();
        }

        conversationItem.setTitle(content);
        return true;
    }

    @Override
    public boolean parseMessage(PNMessage message, JSONObject json) {
        String senderName = json.optString("un");
        int senderId = json.optInt("uid");
        message.setTitle(senderName);
        message.setSenderName(senderName);

        // The sender's id doubles as the group id, so the conversation is keyed by the peer user;
        // a missing "uid" gives id 0 and group "0".
        message.setGroupId(String.valueOf(senderId));
        message.setIntId(senderId);
        message.setMediaType(0);
        message.setShortMessageType(-10004);
        message.setContent(PNApplication.getAppContext().getString(StringRes2.wo_fa_qi_le_yu_liao));
        int seqId = PushManager.getInstance().nextMessageId();

        message.setSeqId(seqId);
        // A system message marking the end of the session, stored right after the start message
        PNMessage systemMessage = new PNMessage();
        systemMessage.setContent(PNApplication.getAppContext().getString(StringRes2.yu_liao_yi_jie_shu));
        // A timestamp one above the notice's, so the end marker sorts just after it.
        systemMessage.setTimeStamp(message.getTimeStamp() + 1);
        systemMessage.setMediaType(-10001);
        systemMessage.setShortMessageType(-10001);
        systemMessage.setDirection((short) 0);
        systemMessage.setIntId(senderId);
        systemMessage.setGroupId(String.valueOf(senderId));
        // Takes its own sequence id from PushManager, separate from the one given to the incoming
        // message above.
        systemMessage.setSeqId(PushManager.getInstance().nextMessageId());
        // Only systemMessage is written to the table here; the incoming message is only modified
        // in place.
        DBManager.getInstance().loadTable("TPNMessage", new InsertMessageCallback(this, systemMessage));
        return true;
    }
}
