/*
 * Group version of BaseFilterHandler that overrides only filterMessage, returning false for every
 * message and conversation item.
 */
package cn.talnerex.phonewo.service.group.command;

import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.group.base.BaseFilterHandler;

public class GroupStubSmsHandler extends BaseFilterHandler
{

    @Override
    public boolean filterMessage(PNMessage msg, ConversationItem ci) {
        return false;
    }
}
