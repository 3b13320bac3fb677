package cn.talnerex.phonewo.service.group.base;

import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.model.PNMessage;

/**
 * A circle message filter: true keeps the message out of the conversation list.
 */
public abstract class BaseDisabledHandler {

    public abstract boolean filterMessage(PNMessage msg, ConversationItem ci);
}
