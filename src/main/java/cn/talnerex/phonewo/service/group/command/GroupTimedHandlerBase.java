/*
 * Base for the timed group handlers. It gives all of them command type 102 and a filterMessage
 * that returns false for every message; subclasses supply file kind and parsing.
 */
package cn.talnerex.phonewo.service.group.command;

import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.group.GroupCommandHandlerBase;

public abstract class GroupTimedHandlerBase extends GroupCommandHandlerBase
{

    @Override
    public int getCommandType() {
        return 102;
    }

    @Override
    public boolean filterMessage(PNMessage msg, ConversationItem ci) {
        return false;
    }
}
