/*
 * Handles command type 7 by forwarding parsing and conversation filling to a private
 * EmptyMessageHandler. As a result, such messages are stamped with that handler's -10001 media and
 * message types and never produce a conversation row.
 */
package cn.talnerex.phonewo.service.messagehandler;

import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.group.GroupCommandHandlerBase;

import org.json.JSONObject;

public class DelegatingMessageHandler  extends GroupCommandHandlerBase {

    /**
     * One instance per handler, reused for every message this handler sees.
     */
    private final GroupCommandHandlerBase delegate = new EmptyMessageHandler();


    @Override
    public int getCommandType() {
        return 7;
    }

    @Override
    public int getFileKind() {
        return 0;
    }

    @Override
    public boolean fillConversationItem(PNMessage message, ConversationItem conversationItem) {
        return delegate.fillConversationItem(message, conversationItem);
    }

    @Override
    public boolean parseMessage(PNMessage message, JSONObject json) {
        return delegate.parseMessage(message, json);
    }
}
