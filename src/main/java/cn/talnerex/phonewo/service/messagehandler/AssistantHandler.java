/*
 * Handles command type 0 messages. parseMessage tags the message with an assist key built from its
 * "kt" field, and rejects the message when the message table already holds that key.
 * fillConversationItem copies the message's ids, content and timestamp into a conversation row
 * whose title is a fixed string resource. The duplicate check goes through
 * PNMessageLookupCallback, which writes into a ResultHolder that parseMessage reads after
 * loadTable returns.
 */
package cn.talnerex.phonewo.service.messagehandler;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.group.GroupCommandHandlerBase;
import cn.talnerex.phonewo.service.data.db.DBManager;

import org.json.JSONObject;

public class AssistantHandler extends GroupCommandHandlerBase {
    @Override
    public int getCommandType() {
        return 0;
    }

    @Override
    public int getFileKind() {
        return 0;
    }

    @Override
    public boolean fillConversationItem(PNMessage message, ConversationItem conversationItem) {
        // Stays false if any setter or the resource lookup throws, because the exception is
        // swallowed; the caller then sees the message as not filled.
        boolean handled = false;
        try {
            conversationItem.setGroupId(message.getGroupId());
            conversationItem.setContent(message.getContent());
            conversationItem.setIntId(message.getIntId());
            conversationItem.setSeqId(message.getSeqId());
            conversationItem.setSmsId(message.getSmsId());
            conversationItem.setSmsType(message.getSmsType());
            conversationItem.setTimeStamp(message.getTimeStamp());
            conversationItem.setTitle(PNApplication.getAppContext().getString(StringRes2.feng_liao_zhu_shou));
            handled = true;
        } catch (Exception e) {
        }
        return handled;
    }

    @Override
    public boolean parseMessage(PNMessage msg, JSONObject json) {
        boolean handled = true;
        if (json.has("kt")) {
            // For example, a payload {"kt":5} gives the key "kt=5"; optInt yields 0 when "kt" is
            // present but not a number.
            String assist = "kt=" + json.optInt("kt");
            msg.setAssist(assist);
            // A message with the same assist key already stored is not handled again
            final ResultHolder resultHolder = new ResultHolder();
            DBManager.getInstance().loadTable("TPNMessage", new PNMessageLookupCallback(this, resultHolder, assist));
            // This read relies on loadTable having run the callback before it returns.
            if (resultHolder.found) {
                handled = false;
            }
        }
        // Messages without "kt" get no assist key and are always accepted.
        return handled;
    }
}
