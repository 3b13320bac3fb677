/*
 * Shared base for the non-timed group handlers: filterMessage returns false for every message, and
 * handleMessage returns false unless a subclass overrides it.
 */
package cn.talnerex.phonewo.service.group.command;

import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.group.GroupCommandHandlerBase;

public abstract class GroupSmsHandlerBase extends GroupCommandHandlerBase
{

    @Override
    public boolean filterMessage(PNMessage msg, ConversationItem ci) {
        return false;
    }

    public boolean handleMessage(PNMessage msg) {
        return false;
    }
}
