/*
 * Handles the admin-assigned group command. It updates the group's config row, stores a system
 * notice naming the group, and updates the conversation item for that notice. It then broadcasts
 * the notice. Each database step is a small Loadable writer handed to DBManager.loadTable along
 * with a table name.
 */
package cn.talnerex.phonewo.service.group.command.handler;

import android.os.Bundle;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.model.GroupCommand;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.push.SyncStatusNotifier;
import cn.talnerex.phonewo.service.group.GroupCommandHandlerBase;
import cn.talnerex.phonewo.service.data.db.DBManager;

public class AdminAssignedHandler extends GroupCommandHandler {
    @Override
    public boolean handle(GroupCommand command) {
        int groupId = command.getGroupId();
        String groupName = command.getGroupName();

        // update group config
        DBManager.getInstance().loadTable("TGroupConfig", new AdminConfigWriter(this, groupId));

        // send message
        String msg = PNApplication.getAppContext().getString(StringRes2.ni_de_quan_zi_ysqxx, groupName);
        PNMessage pnMessage = new PNMessage();
        pnMessage.setContent(msg);
        // Both the int id and the group id are fixed at 10000. Every notice built this way
        // therefore shares the one conversation item the item writer finds by group id "10000".
        pnMessage.setIntId(10000);
        pnMessage.setGroupId(String.valueOf(10000));
        pnMessage.setMediaType(0);
        pnMessage.setShortMessageType(101);
        pnMessage.setSmsType((short) 0);
        // The first ten digits of the millisecond clock are whole seconds while the value has 13
        // digits, e.g. 1234567890123 becomes 1234567890.
        pnMessage.setTimeStamp(Long.valueOf(("" + System.currentTimeMillis()).substring(0, 10)));
        DBManager.getInstance().loadTable("TPNMessage", new AdminMessageWriter(this, pnMessage));

        // save message item
        GroupCommandHandlerBase commandHandlerBase = GroupCommandHandlerBase.forMessage(pnMessage);
        ConversationItem conversationItem = new ConversationItem();
        boolean filled = commandHandlerBase.fillConversationItem(pnMessage, conversationItem);
        // The item writer is queued only when fillConversationItem reports that it filled the
        // item.
        if (filled) {
            DBManager.getInstance().loadTable("TMessageItem", new AdminMessageItemWriter(this, pnMessage, conversationItem));
        }

        // send notification
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_PN_MESSAGE", pnMessage);
        // The broadcast carries the notice under KEY_PN_MESSAGE with status 1 and is sent even
        // when no item writer was queued.
        SyncStatusNotifier.getInstance().notifyStatus(1, bundle);

        return true;
    }
}
