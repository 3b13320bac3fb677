/*
 * Handles command type 8 notices. It forces the message type to 101 before deferring to the base
 * class for both parsing and conversation filling. Parsing also sends PushManager message 3000031
 * with no data.
 */
package cn.talnerex.phonewo.service.messagehandler;

import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.group.GroupCommandHandlerBase;
import cn.talnerex.phonewo.service.push.PushManager;

import org.json.JSONObject;

public class NoticeHandler extends GroupCommandHandlerBase {

    @Override
    public int getCommandType() {
        return 8;
    }

    @Override
    public int getFileKind() {
        return 0;
    }

    @Override
    public boolean fillConversationItem(PNMessage message, ConversationItem conversationItem) {
        // Set again here so the base fill works on type 101, whatever the message held before.
        message.setShortMessageType(101);
        return super.fillConversationItem(message, conversationItem);
    }

    @Override
    public boolean parseMessage(PNMessage msg, JSONObject json) {
        msg.setShortMessageType(101);
        PushManager.getInstance().sendMessage(3000031, null);
        return super.parseMessage(msg, json);
    }
}
