/*
 * Handles the member-added command, but only when the command's gadr value is 0. In that case it
 * first saves the group's info with the new-message flag set to 1. When gcei is 1, it writes a
 * message naming the group host into the group's own message table, plus a system notice. For any
 * other gcei, it writes a welcome notice naming the group. In both branches the notice is stored,
 * its conversation item is updated when it can be filled, and a status broadcast is sent. A
 * nonzero gadr skips all of this and still returns true.
 */
package cn.talnerex.phonewo.service.group.command.handler;

import android.os.Bundle;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.model.GroupCommand;
import cn.talnerex.phonewo.model.GroupInfo;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.push.SyncStatusNotifier;
import cn.talnerex.phonewo.service.group.GroupCommandHandlerBase;
import cn.talnerex.phonewo.service.data.db.DBManager;

public class MemberAddedHandler extends GroupCommandHandler {
    @Override
    public boolean handle(GroupCommand command) {
        int groupId = command.getGroupId();
        String groupName = command.getGroupName();
        String groupHostName = command.getGroupHostName();
        long sendDT = command.getSendDT();
        int gcei = command.getGcei();

        if (command.getGadr() == 0) {
            GroupInfo groupInfo = new GroupInfo();
            groupInfo.setGroupId(groupId);
            groupInfo.setGroupName(groupName);
            groupInfo.setHavaNewMessage(1);

            // The record holds only the id, the name from the command and the flag, and it is
            // saved through a single-item list.
            DBManager.getInstance().loadTable("TGroupInfo", new MemberAddedInfoWriter(this, groupInfo));

            // Only a gcei of exactly 1 takes this branch; 0, 2 or any other value gets the welcome
            // notice below.
            if(gcei == 1){
                // This text is built from the host name, while the welcome text below uses the
                // group name.
                String strMsg = PNApplication.getAppContext().getString(StringRes2.ni_gang_bei_tian_jia_zhe_lrqzkqkkb, groupHostName);

                PNMessage messageOfBeKick = new PNMessage();
                messageOfBeKick.setContent(strMsg);
                // Unlike the notice, this message carries the real group id and goes to
                // TPNMessageGroup, so it is stored under the group itself and not under the shared
                // id 10000.
                messageOfBeKick.setGroupId(String.valueOf(groupId));
                // Media type and short message type of -10001 and sms type 2 set this record apart
                // from the notice, which uses 0, 101 and 0.
                messageOfBeKick.setMediaType(-10001);
                messageOfBeKick.setShortMessageType(-10001);
                messageOfBeKick.setSmsType((short) 2);
                // The timestamp is the command's sendDT as received, not the local clock that
                // stamps the notice.
                messageOfBeKick.setTimeStamp(sendDT);
                // The same text is written twice: here for the group, and below as the system
                // notice.
                DBManager.getInstance().loadTable("TPNMessageGroup", new MemberAddedHostMessageWriter(this, messageOfBeKick));

                PNMessage pnMessage = new PNMessage();
                pnMessage.setContent(strMsg);
                pnMessage.setIntId(10000);
                // The fixed id 10000 in both ids makes this notice share one conversation item
                // with every other notice built the same way.
                pnMessage.setGroupId(String.valueOf(10000));
                pnMessage.setMediaType(0);
                pnMessage.setShortMessageType(101);
                pnMessage.setSmsType((short) 0);
                // The first ten digits of a 13-digit millisecond clock are seconds, e.g.
                // 1234567890123 becomes 1234567890.
                pnMessage.setTimeStamp(Long.valueOf(("" + System.currentTimeMillis()).substring(0, 10)));
                DBManager.getInstance().loadTable("TPNMessage", new MemberAddedNoticeWriter(this, pnMessage));

                // save message item
                GroupCommandHandlerBase commandHandlerBase = GroupCommandHandlerBase.forMessage(pnMessage);
                ConversationItem conversationItem = new ConversationItem();
                boolean filled = commandHandlerBase.fillConversationItem(pnMessage, conversationItem);
                // No item writer is queued when fillConversationItem returns false, yet the
                // broadcast below still goes out.
                if (filled) {
                    DBManager.getInstance().loadTable("TMessageItem", new MemberAddedNoticeItemWriter(this, pnMessage, conversationItem));
                }

                // send notification
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_PN_MESSAGE", pnMessage);
                SyncStatusNotifier.getInstance().notifyStatus(1, bundle);

            }
            else{

                // send message
                String strMsg = PNApplication.getAppContext().getString(StringRes2.gong_xi_ni_jia_rdqzyjtg, groupName);
                // Same notice shape as in the gcei branch, with the same ids and types, but no
                // group-side message is written.
                PNMessage pnMessage = new PNMessage();
                pnMessage.setContent(strMsg);
                pnMessage.setIntId(10000);
                pnMessage.setGroupId(String.valueOf(10000));
                pnMessage.setMediaType(0);
                pnMessage.setShortMessageType(101);
                pnMessage.setSmsType((short) 0);
                // The timestamp is taken in seconds by truncating the millisecond string to ten
                // digits.
                pnMessage.setTimeStamp(Long.valueOf(("" + System.currentTimeMillis()).substring(0, 10)));
                DBManager.getInstance().loadTable("TPNMessage", new MemberAddedMessageWriter(this, pnMessage));

                // save message item
                GroupCommandHandlerBase commandHandlerBase = GroupCommandHandlerBase.forMessage(pnMessage);
                ConversationItem conversationItem = new ConversationItem();
                boolean filled = commandHandlerBase.fillConversationItem(pnMessage, conversationItem);
                if (filled) {
                    // The notice's item is written only when it could be filled, and its unread
                    // count is raised by the item writer.
                    DBManager.getInstance().loadTable("TMessageItem", new MemberAddedMessageItemWriter(this, pnMessage, conversationItem));
                }

                // send notification
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_PN_MESSAGE", pnMessage);
                // Status 1 is sent with the notice under KEY_PN_MESSAGE.
                SyncStatusNotifier.getInstance().notifyStatus(1, bundle);
            }
        }

        // True is returned on every path, including a nonzero gadr where nothing is written or
        // sent.
        return true;
    }
}
