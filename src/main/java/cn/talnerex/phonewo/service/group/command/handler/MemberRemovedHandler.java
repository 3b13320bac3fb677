/*
 * Handles the member-removed command. It clears the group's stored group messages, sets the
 * group's relation value to -1, and stores a system notice naming the group. It then updates that
 * notice's conversation item, broadcasts the notice and tells ChatroomPush the group was
 * dismissed. Apart from the notice text and the relation value, the steps match
 * GroupDisbandedHandler.
 */
package cn.talnerex.phonewo.service.group.command.handler;

import android.os.Bundle;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.model.GroupCommand;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.push.SyncStatusNotifier;
import cn.talnerex.phonewo.service.push.ChatroomPush;
import cn.talnerex.phonewo.service.group.GroupCommandHandlerBase;
import cn.talnerex.phonewo.service.data.db.DBManager;

public class MemberRemovedHandler extends GroupCommandHandler {
    @Override
    public boolean handle(GroupCommand command) {
        int groupId = command.getGroupId();
        String groupName = command.getGroupName();

        // remove all messages in this group
        DBManager.getInstance().loadTable("TPNMessageGroup", new MemberRemovedMemberDeleter(this, groupId));

        // set relation status
        DBManager.getInstance().loadTable("TGroupInfo", new MemberRemovedInfoUpdater(this, groupId));

        // send message
        String msg = PNApplication.getAppContext().getString(StringRes2.ni_jia_ru_de_qzybqzjs, groupName);
        PNMessage pnMessage = new PNMessage();
        pnMessage.setContent(msg);
        // The fixed id 10000 in both ids puts this notice in the conversation item shared by all
        // such notices.
        pnMessage.setIntId(10000);
        pnMessage.setGroupId(String.valueOf(10000));
        pnMessage.setMediaType(0);
        pnMessage.setShortMessageType(101);
        pnMessage.setSmsType((short) 0);
        // Dropping the last three digits of a 13-digit millisecond value gives seconds, e.g.
        // 1234567890123 becomes 1234567890.
        pnMessage.setTimeStamp(Long.valueOf(("" + System.currentTimeMillis()).substring(0, 10)));
        DBManager.getInstance().loadTable("TPNMessage", new MemberRemovedMessageWriter(this, pnMessage));

        // save message item
        GroupCommandHandlerBase commandHandlerBase = GroupCommandHandlerBase.forMessage(pnMessage);
        ConversationItem conversationItem = new ConversationItem();
        boolean filled = commandHandlerBase.fillConversationItem(pnMessage, conversationItem);
        // No item writer is queued when fillConversationItem returns false, but the broadcast
        // still goes out.
        if (filled) {
            DBManager.getInstance().loadTable("TMessageItem", new MemberRemovedMessageItemWriter(this, pnMessage, conversationItem));
        }

        // send notification
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_PN_MESSAGE", pnMessage);
        SyncStatusNotifier.getInstance().notifyStatus(1, bundle);

        // The same dismissal call as for a disbanded group runs after the broadcast, and the
        // handler returns true on every path.
        ChatroomPush.onGroupDismissed(groupId);

        return true;
    }
}
