/*
 * Placeholder handler. parseMessage accepts every message and sets both its media type and its
 * message type to -10001. fillConversationItem always returns false, so no conversation row is
 * built.
 */
package cn.talnerex.phonewo.service.messagehandler;

import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.group.GroupCommandHandlerBase;

import org.json.JSONObject;

public class EmptyMessageHandler extends GroupCommandHandlerBase {
    @Override
    public int getCommandType() {
        return -10001;
    }

    @Override
    public int getFileKind() {
        return -10001;
    }

    @Override
    public boolean fillConversationItem(PNMessage message, ConversationItem conversationItem) {
        return false;
    }

    @Override
    public boolean parseMessage(PNMessage message, JSONObject json) {
        // Reads the types from its own getters, so a subclass that overrides them changes what is
        // stamped here.
        message.setMediaType(getFileKind());
        message.setShortMessageType(getCommandType());
        return true;
    }
}
