/*
 * Dispatches Android messages by their what code to push, call, contact, friend, account, group
 * and chat-room commands, and returns whether the code was recognized. Most cases read typed keys
 * from the message's Bundle and forward them to one static command. Sending a PN message first
 * saves it to a single or group table through PnMessageExistsQuery and writes a conversation item.
 * It then sends the message, saves the resulting state through PnMessageSaveQuery and reports back
 * only if a save succeeded. Group-id sync, master-info loading and conversation-item writes go
 * through DBManager with Loadable callbacks that receive this handler as owner.
 */
package cn.talnerex.phonewo.service.push;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.group.GroupCommandHandlerBase;
import cn.talnerex.phonewo.service.push.command.AccountManager;
import cn.talnerex.phonewo.service.push.command.CallCommand;
import cn.talnerex.phonewo.service.push.command.ChatRoomCommand;
import cn.talnerex.phonewo.service.push.command.ContactsCommand;
import cn.talnerex.phonewo.service.push.command.FriendCommand;
import cn.talnerex.phonewo.service.push.command.GroupCommand2;
import cn.talnerex.phonewo.service.push.command.LoginManager;
import cn.talnerex.phonewo.service.push.command.PhoneVerifyManager;
import cn.talnerex.phonewo.service.push.command.PushGroupManager;
import cn.talnerex.phonewo.service.push.command.PushSender;
import cn.talnerex.phonewo.service.push.command.SyncManager;

import com.pcp.jni.STRU_SMS_RECVER_INFO;

import java.util.ArrayList;

/**
 * As a Handler.Callback, returning false lets the Handler fall back to its own handleMessage.
 */
public class PushMessageHandler implements Handler.Callback {
    @Override
    public boolean handleMessage(Message msg) {
        // processed stays true for every matched case except 2000006, which takes
        // loadContactsCache's result, and the default, which sets false.
        boolean processed = true;
        // Message.getData never returns null; with no data attached it is an empty Bundle, so
        // missing keys read as 0, false or null.
        Bundle data = msg.getData();
        switch (msg.what) {
            case 2000001: {
                // 保存远程通信的 messenger
                PushManager.getInstance().setMessenger(msg.replyTo);
                break;
            }
            case 2000002: {
                PushSender.startSession();
                break;
            }
            case 2000003: {
                // A missing user id, seq id or sms id is sent as 0.
                PushGroupManager.ackReceived(data.getInt("KEY_USER_ID"), data.getInt("KEY_SEQ_ID"), data.getLong("KEY_SMS_ID"));
                break;
            }
            case 2000004: {
                PushManager.getInstance().resetServerTime();
                break;
            }
            case 2000005: {
                // The assist byte is sent only while a session is active and the key is present;
                // otherwise the message is still reported as processed.
                if (PushManager.getInstance().isSessionActive() && data.containsKey("KEY_ASSIST")) {
                    PushSender.sendAssist(data.getByte("KEY_ASSIST"));
                }
                break;
            }
            case 2000006: {
                // This is the one case whose return value depends on the command: false makes the
                // Handler treat the message as unhandled.
                processed = ContactsCommand.loadContactsCache();
                break;
            }
            case 2000009: {
                // 设置等待时间、结束时长和呼叫类型后发起呼叫
                int user_id = data.getInt("KEY_USER_ID", 0);
                // Absent keys fall back to 20000 and 2000, while a missing user id or call type
                // reads as 0.
                long timeOut = data.getLong("KEY_WAIT_TIME", 20000L);
                long endDuration = data.getLong("KEY_ON_END_DURATION_TIME", 2000L);

                PushStateManager.setWaitTime(timeOut);
                PushStateManager.setEndDuration(endDuration);

                // Wait time, end duration and call type are all stored in PushStateManager before
                // callOutUser runs with the same call type and user id.
                int callType = data.getInt("KEY_CALL_TYPE", 0);
                PushStateManager.getCallInfo().setCallType(callType);

                CallCommand.callOutUser(callType, user_id);

                break;
            }
            case 2000010: {
                CallCommand.answer();
                break;
            }
            case 2000011: {
                CallCommand.hangUp();
                break;
            }

            case 2000012: {
                // The stored contacts MD5 is read even without an active session; in that case
                // sync does not start.
                final String localMd5 = SharedStorageManager.getInstance().getUserStorage().getString("SDKEY_SYNC_CONTACTS_MD5");
                if (PushManager.getInstance().isSessionActive()) {
                    ContactSyncManager.getInstance().setSyncing(false);
                    ContactSyncManager.getInstance().startSync(localMd5);
                }
                break;
            }

            case 2000013: {
                ChatroomPush.notifyState();
                break;
            }
            case 2000014: {
                ChatroomPush.toggleSpeaker();
                break;
            }
            case 2000015: {
                ChatroomPush.toggleSilence();
                break;
            }
            case 2000016: {
                ChatroomPush.leaveRoomIfRunning();
                break;
            }

            case 2000017: {
                forwardSmsContent(data);
                break;
            }
            case 2000019: {
                // localSign defaults to 0, so an empty group list also sums to 0 and nothing is
                // synced.
                int localSign = SharedStorageManager.getInstance().getUserStorage().getInt("SDKEY_ALL_GROUP_ID_SINGN", 0);

                // 获取群组ID集合
                final ResultHolder holder = new ResultHolder();
                // groupIds is read straight after loadTable returns, so this relies on the
                // callback having filled holder.value by then; with the database closed by a
                // log-out in between there is nothing to sync.
                DBManager.getInstance().loadTable("TGroupInfo", new GroupIdListCallback(this, holder));
                ArrayList<Integer> groupIds = (ArrayList<Integer>) holder.value;
                if (groupIds == null) {
                    break;
                }
                // The sign is the plain sum of the ids; for example, groups 3, 5 and 9 give 17. It
                // is int arithmetic, so large sums wrap, and it is only compared for equality with
                // the stored value.
                int serverSign = 0;
                for (int i = 0; i < groupIds.size(); i++) {
                    serverSign += groupIds.get(i);
                }

                // 群组ID之和与保存的值不一致时，保存新值并逐个同步群组
                if (serverSign != localSign) {
                    // The new sign is stored first. Then every group in the list is synced, not
                    // only new ones, each with 0L as the second argument.
                    SharedStorageManager.getInstance().getUserStorage().put("SDKEY_ALL_GROUP_ID_SINGN", serverSign);
                    for (int i = 0; i < groupIds.size(); i++) {
                        PushGroupManager.syncGroup(groupIds.get(i), 0L);
                    }
                }

                break;
            }

            case 2000020: {
                int masterId = data.getInt("KEY_USER_ID");
                // When no master-info row matches this id, the current user stays unchanged.
                DBManager.getInstance().loadTable("TMasterInfo", new MasterInfoCallback(this, masterId));

                break;
            }
            case 3000001: {
                // A missing KEY_ACTIVE_FIRST reads as false and takes the second branch.
                if (data.getBoolean("KEY_ACTIVE_FIRST")) {
                    AccountManager.activate(data.getString("KEY_ACCOUNT"), data.getString("KEY_PASSWORD"), data.getShort("KEY_ACCOUNT_TYPE"));
                } else {
                    // The password becomes the current user's auth key. An expiry task is then
                    // registered under 3000001 with 3000002 as its second code, and probing starts
                    // with both flags true.
                    LoginUserManager.getInstance().getCurrentUser().setAuthKey(data.getString("KEY_PASSWORD"));
                    ExpireTaskCtrl.getInstance().addTask(Integer.valueOf(3000001), 3000001, 3000002);
                    ConnectionHelper.getInstance().startProbing(true, true);
                }

                break;
            }
            case 3000003: {
                // The reply comes back through UserDetailCallback, which answers with 3000004 on
                // success and on failure.
                ContactsCommand.queryUserProperty2(
                        data.getInt("KEY_USER_ID", 0),
                        data.getInt("KEY_TOKEN", 0),
                        new UserDetailCallback(this));
                break;
            }
            case 3000005: {
                FriendCommand.updateFriend(data.getInt("KEY_USER_ID", 0), data.getString("KEY_REMARK"));
                break;
            }
            case 3000007: {
                PNMessage message = (PNMessage) data.getSerializable("KEY_PN_MESSAGE");
                // A bundle with a PN message takes the save-and-send path. Without one,
                // sendSmsTask sends KEY_SMS_CONTENT to the receivers in KEY_LIST.
                if (message != null) {
                    handlePnMessage(data);
                } else {
                    sendSmsTask(data);
                }

                break;
            }
            case 3000009: {
                // Login state is cleared first, then the push side logs out, and only then is
                // 3000010 sent, with no bundle.
                LoginManager.logout();
                PushManager.getInstance().logout();
                PushManager.getInstance().sendMessage(3000010, null);
                break;
            }
            case 3000011: {
                FriendCommand.requestIntimacy(data.getInt("KEY_USER_ID"));
                break;
            }
            case 3000013: {
                AccountManager.checkAccount(data.getString("KEY_ACCOUNT"), data.getByte("KEY_ACCOUNT_TYPE"));
                break;
            }
            case 3000015: {
                AccountManager.register(data.getString("KEY_ACCOUNT"), data.getString("KEY_PASSWORD"), data.getShort("KEY_ACCOUNT_TYPE"));
                break;
            }
            case 3000017: {
                PhoneVerifyManager.verifyAccount(data.getString("KEY_ACCOUNT"), data.getByte("KEY_TYPE"));
                break;
            }
            case 3000019: {
                ContactsCommand.setUserProperty2(
                        data.getString("KEY_ASSIST"));
                break;
            }
            case 3000021: {
                PhoneVerifyManager.requestVerify(data.getString("KEY_PASSWORD"), data.getString("KEY_PHONE_NUMBER"));
                break;
            }
            case 3000023: {
                PhoneVerifyManager.submitVerify(data.getString("KEY_PASSWORD"), data.getString("KEY_PHONE_NUMBER"), data.getString("KEY_VERIFY_TEXT"));
                break;
            }
            case 3000025: {
                PhoneVerifyManager.requestVerifyCode(data.getByte("KEY_ACCOUNT_TYPE"));
                break;
            }
            case 3000027: {
                PhoneVerifyManager.verifyPassword(data.getString("KEY_PASSWORD"));
                break;
            }
            case 3000029: {
                PhoneVerifyManager.uploadList((ArrayList) data.getSerializable("KEY_LIST"), data.getByte("KEY_TYPE"));
                break;
            }
            case 3000032: {
                PushGroupManager.ackRead(data.getInt("KEY_USER_ID"), data.getInt("KEY_SEQ_ID"), data.getLong("KEY_SMS_ID"));
                break;
            }
            case 3000033: {
                FriendCommand.deleteFriend(data.getInt("KEY_USER_ID", 0));
                break;
            }
            case 3000035: {
                FriendCommand.getBlackList2();
                break;
            }
            case 3000037: {
                FriendCommand.addBlackList2(data.getInt("KEY_USER_ID", 0));
                break;
            }
            case 3000039: {
                FriendCommand.deleteBlackList(data.getInt("KEY_USER_ID", 0));
                break;
            }
            case 3000041: {
                // The account type is read as an int with default 1 and narrowed to a byte, unlike
                // 3000013, which reads a byte directly.
                PhoneVerifyManager.queryAccount(data.getString("KEY_ACCOUNT"), (byte) data.getInt("KEY_ACCOUNT_TYPE", 1));
                break;
            }
            case 3000043: {
                FriendCommand.addFriend2(data.getInt("KEY_USER_ID"), data.getString("KEY_USER_NAME"));
                break;
            }
            case 3000045: {
                SyncManager.requestSync();
                break;
            }
            case 3000047: {
                PhoneVerifyManager.queryTask(data.getInt("KEY_USER_ID"), data.getInt("KEY_TASK_ID"));
                break;
            }
            case 3000049: {
                PhoneVerifyManager.updateChangeTime(data.getInt("KEY_USER_ID"), data.getInt("KEY_CHANGE_TIME"));
                break;
            }
            case 3000051: {
                PhoneVerifyManager.queryTaskResult(data.getInt("KEY_TASK_ID"));
                break;
            }
            // From here on, most group and chat-room commands get the whole bundle and read their
            // own keys.
            case 3000059: {
                GroupCommand2.createGroupRequest(data);
                break;
            }
            case 3000061: {
                GroupCommand2.dismissGroupRequest(data);
                break;
            }
            case 3000063: {
                GroupCommand2.inviteMembersRequest(data);
                break;
            }
            case 3000065: {
                GroupCommand2.quitGroupRequest(data);
                break;
            }
            case 3000067: {
                GroupCommand2.getGroupInfoRequest(data);
                break;
            }
            case 3000069: {
                GroupCommand2.removeMembersRequest(data);
                break;
            }
            case 3000071: {
                GroupCommand2.updateGroupInfoRequest(data);
                break;
            }
            case 3000073: {
                GroupCommand2.joinGroupRequest(data);
                break;
            }
            case 3000075: {
                GroupCommand2.dealJoinRequest(data);
                break;
            }
            case 3000077: {
                GroupCommand2.deleteInvitesRequest(data);
                break;
            }
            case 3000079: {
                ChatRoomCommand.createChatRoom(data);
                break;
            }
            case 3000081: {
                ChatRoomCommand.joinQueryChatRoom(data);
                break;
            }
            case 3000083: {
                ChatRoomCommand.exitChatRoom();
                break;
            }
            case 3000085: {
                GroupCommand2.dealInviteRequest(data);
                break;
            }
            case 3000087: {
                ChatRoomCommand.kickOut(data);
                break;
            }
            case 3000089: {
                // Unlike 3000007, a missing PN message here falls through without sending
                // anything, yet still counts as processed.
                if ((PNMessage) data.getSerializable("KEY_PN_MESSAGE") != null) {
                    handlePnMessage(data);
                }
                break;
            }
            case 3000091: {
                GroupCommand2.subscribeGroupRequest(data);
                break;
            }
            case 3000093: {
                GroupCommand2.unsubscribeGroupRequest(data);
                break;
            }
            default:
                // Unknown codes return false so the Handler can handle them itself.
                processed = false;
                break;
        }

        return processed;
    }

    /**
     * 发送短信任务，失败时通知结果
     */
    private void sendSmsTask(Bundle bundle) {
        String taskTag = bundle.getString("KEY_TASK_FLAG");
        // A seq id of 0, including a missing key, is replaced by a fresh id from PushManager.
        int seqId = bundle.getInt("KEY_SEQ_ID", 0);
        if (seqId == 0) {
            seqId = PushManager.getInstance().nextMessageId();
        }
        // The sequence is set before sending and reset to -1 only on failure; after a successful
        // send it keeps this seq id.
        PushManager.getInstance().setSequence(seqId);
        ArrayList<STRU_SMS_RECVER_INFO> list = (ArrayList<STRU_SMS_RECVER_INFO>) bundle.getSerializable("KEY_LIST");
        String pushId = bundle.getString("KEY_SMS_CONTENT");
        // KEY_TYPE defaults to -1 when absent.
        int grade = bundle.getInt("KEY_TYPE", -1);
        boolean result = PushGroupManager.sendSms(taskTag, list, seqId, pushId, grade);
        // Only failure is reported from here, as 1000014 carrying the seq id and result -1;
        // success sends no message in this method.
        if (!result) {
            PushManager.getInstance().setSequence(-1);
            Bundle resultBundle = new Bundle();
            resultBundle.putInt("KEY_SEQ_ID", seqId);
            resultBundle.putInt("KEY_RESULT", -1);
            PushManager.getInstance().sendMessage(1000014, resultBundle);
        }
    }

    /**
     * 向用户列表发送 JSON 内容
     */
    private void forwardSmsContent(Bundle bundle) {
        // The KEY_JSON string is sent as the content to the KEY_LIST receivers; a missing seq id
        // goes out as 0.
        String ownerFlag = bundle.getString("KEY_JSON");
        PushGroupManager.sendJson((ArrayList<STRU_SMS_RECVER_INFO>) bundle.getSerializable("KEY_LIST"),
                bundle.getInt("KEY_SEQ_ID"), ownerFlag);
    }

    /**
     * 保存并发送 PN 消息，保存结果有变化时通知发送结果
     */
    private void handlePnMessage(Bundle data) {
        String taskTag = data.getString("KEY_TASK_FLAG");
        PNMessage message = (PNMessage) data.getSerializable("KEY_PN_MESSAGE");
        // smsType 0 means a single chat and 2 a group. Any other value matches neither, so nothing
        // is saved to a PN table, nothing is sent and no result is reported.
        short subCommand = message.getSmsType();
        boolean isSingle = subCommand == 0;
        boolean isGroup = subCommand == 2;
        boolean isResend = false;
        // A state of -1 on arrival marks a resend, which keeps the state at 0 even after a
        // successful send.
        if (message.getState() == -1) {
            isResend = true;
        }
        // The state is reset to 0 whatever the caller passed, so the first save writes 0.
        message.setState((short) 0);
        // A seq id of 0 gets a fresh id here, so both saves and the send below use the same id.
        if (message.getSeqId() == 0) {
            message.setSeqId(PushManager.getInstance().nextMessageId());
        }

        int seqId = message.getSeqId();
        ResultHolder holder = new ResultHolder();
        holder.flag = false;
        holder.intValue = seqId;

        boolean result = false;
        boolean dbResult = false;
        // 按消息类型选择表，发送前先保存消息
        String tableName = null;
        if (isSingle) {
            tableName = "TPNMessage";
        } else if (isGroup) {
            tableName = "TPNMessageGroup";
        }
        // PnMessageExistsQuery inserts the message when its seq id is not stored and otherwise
        // overwrites it; its Boolean is the first part of dbResult.
        if (tableName != null) {
            dbResult = ((Boolean) DBManager.getInstance().loadTypedTable(tableName,
                    new PnMessageExistsQuery(this, Boolean.valueOf(false), isSingle, message, isGroup)).getCurrentValue()).booleanValue();
        }

        // 添加会话消息
        GroupCommandHandlerBase.forMessage(message);
        ConversationItem item = new ConversationItem();
        GroupCommandHandlerBase messageHandler = GroupCommandHandlerBase.forMessage(message);
        // The conversation item is written only when fillConversationItem returns true.
        boolean isGroupMessage = messageHandler.fillConversationItem(message, item);
        if (isGroupMessage) {
            // The item row is updated, and inserted only when no row was updated.
            DBManager.getInstance().loadTable("TMessageItem", new MessageItemInsertCallback(this, item));
        }

        // 发送推送请求
        switch (message.getSmsType()) {
            case 0: {
                // 私聊
                result = PushGroupManager.sendSms(taskTag, (ArrayList<STRU_SMS_RECVER_INFO>) data.getSerializable("KEY_LIST")
                        , message.getSeqId(), message.getSmsJson(), data.getInt("KEY_TYPE", -1));
                break;
            }
            case 2: {
                // If the group id does not parse as an int, the send is skipped, so result stays
                // false and the message is marked -1 below.
                try {
                    // 群聊
                    result = PushGroupManager.sendGroupSms(taskTag, message.getSeqId(), Integer.parseInt(message.getGroupId()), message.getSmsJson());
                } catch (NumberFormatException e) {
                }
                break;
            }
        }

        if (!result) {
            // 推送失败了
            message.setState((short) -1);
        } else {
            // After a successful send the state becomes 1, except for resends and short message
            // type 102, which keep 0.
            if (!isResend && message.getShortMessageType() != 102) {
                message.setState((short) 1);
            }
        }

        // 保存发送后的状态
        if (tableName != null) {
            // The second save changes only the state of an existing row; OR-ing keeps dbResult
            // true if either save succeeded.
            dbResult |= ((Boolean) DBManager.getInstance().loadTypedTable(tableName,
                    new PnMessageSaveQuery(this, Boolean.valueOf(false), isSingle, message, isGroup)).getCurrentValue()).booleanValue();
        }

        // The item is filled again from the message, now carrying its final state, and written
        // with an update-or-insert.
        if (messageHandler.fillConversationItem(message, item)) {
            DBManager.getInstance().loadTable("TMessageItem", new MessageItemEnsureCallback(this, item));
        }

        // Nothing is reported when neither save returned true, even after a successful send.
        // Otherwise the caller's bundle is reused with KEY_RESULT 0 for a successful send and -1
        // for a failed one.
        if (dbResult) {
            data.putInt("KEY_RESULT", result ? 0 : -1);
            if (isSingle) {
                PushManager.getInstance().sendMessage(3000008, data);
            } else if (isGroup) {
                // A group id that fails to parse means no 3000090 report is sent.
                try {
                    data.putInt(
                            "KEY_GROUP_ID"
                            , Integer.parseInt(message.getGroupId()));
                    PushManager.getInstance().sendMessage(3000090, data);
                } catch (NumberFormatException e) {

                }
            }
        }
    }
}
