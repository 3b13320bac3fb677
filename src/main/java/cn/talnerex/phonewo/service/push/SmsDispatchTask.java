package cn.talnerex.phonewo.service.push;

import android.os.Bundle;

import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.group.GroupCommandHandlerBase;
import cn.talnerex.phonewo.service.group.command.GroupSmsHandlerBase;
import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.utils.Logger;

/**
 * Processes TPNMessageTemp one earliest row at a time while the session is active. busy is cleared
 * when no row of a handled type remains.
 */
class SmsDispatchTask implements Runnable {

	SmsDispatchTask(PushManager2 pushmanager2) {
		manager = pushmanager2;
	}

	@Override
	public void run() {
		boolean isSingle;
		boolean isGroup;
		short smsType;
		boolean exists;
		boolean validType;
		// Each pass reads the earliest temp row again, so a row the branches leave in place comes
		// back on the next pass.
		while (PushManager.getInstance().isSessionActive()) {
			PNMessage pnmessage = (PNMessage) DBManager.getInstance()
					.loadTypedTable("TPNMessageTemp",
							new TempMessageQuery(this)).getCurrentValue();
			isSingle = false;
			isGroup = false;
			if (pnmessage != null) {
				smsType = pnmessage.getSmsType();
				isSingle = smsType == 0;
				isGroup = smsType == 2;
			}

			// Only type 0 (single) and type 2 (group) are handled. Any other type, or no row at
			// all, ends the task unless a start came meanwhile.
			if (!isSingle && !isGroup) { // 没有数据或类型不对
				if (manager.endTask()) {
					break;
				}
				continue;
			}

			// Group messages get a fresh sequence id before being stored.
			if (pnmessage.getSmsType() == 2) {
				pnmessage.setSeqId(PushManager.getInstance().nextMessageId());
			} else {
				if (manager.pendingIds.contains(Long.valueOf(pnmessage
						.getSmsId()))) { // 已回收的smsid: 从列表移除, 只删除临时消息, 不入库
					manager.pendingIds.remove(Long
							.valueOf(pnmessage.getSmsId()));
					Logger.log("PesSmsManager", "回收消息的smsid"
							+ pnmessage.getSmsId());
					DBManager instance = DBManager.getInstance();
					String TPNMessageTemp = "TPNMessageTemp";
					UpdateTempMessage updatetempmessage = new UpdateTempMessage(this, pnmessage);
					instance.loadTable(TPNMessageTemp,
							updatetempmessage);
					continue;
				}
			}

			exists = false;
			String dbTableName = null;
			if (isSingle) {
				dbTableName = "TPNMessage";
			} else if (isGroup) {
				dbTableName = "TPNMessageGroup";
			}
			if (dbTableName != null) {
				exists = (Boolean) DBManager.getInstance()
						.loadTypedTable(
								dbTableName,
								new MessageExistsQuery(this, false, isSingle,
										pnmessage, isGroup)).getCurrentValue();
			}
			// A message already in its main table is not inserted again. Only the temp copy is
			// passed on.
			if (exists) {
				DBManager instance = DBManager.getInstance();
				SaveTempMessageQuery savetempmessagequery = new SaveTempMessageQuery(
						this, pnmessage);
				instance.loadTypedTable("TPNMessageTemp",
						savetempmessagequery);
				continue;
			}

			GroupCommandHandlerBase groupcommandhandlerbase = GroupCommandHandlerBase
					.forMessage(pnmessage);
			// Storing happens only when fetchMissingFile returns false. Even then it is skipped if a
			// GroupSmsHandlerBase handleMessage returns true.
			if (!groupcommandhandlerbase.fetchMissingFile(pnmessage)) {
				validType = !(groupcommandhandlerbase instanceof GroupSmsHandlerBase)
						|| !((GroupSmsHandlerBase) groupcommandhandlerbase)
								.handleMessage(pnmessage);

				if (validType && dbTableName != null) {
					// The conversation update and the status notification run only when the insert
					// reported true.
					if ((Boolean) DBManager
							.getInstance()
							.loadTypedTable(
									dbTableName,
									new InsertMessageQuery(this, false,
											isSingle, pnmessage, isGroup))
							.getCurrentValue()) {
						ConversationItem conversationitem = new ConversationItem();
						// The conversation row is written only for single messages, and only when
						// fillConversationItem succeeds.
						if (groupcommandhandlerbase.fillConversationItem(pnmessage,
								conversationitem) && isSingle) {
							DBManager instance = DBManager.getInstance();
							UpdateMessageItemQuery updatemessageitemquery = new UpdateMessageItemQuery(
									this, conversationitem);
							instance.loadTypedTable("TMessageItem",
									updatemessageitemquery);
						}
						Bundle bundle = new Bundle();
						bundle.putSerializable(
								"KEY_PN_MESSAGE",
								pnmessage);

						smsType = pnmessage.getSmsType();
						// Status 1 is sent for single messages and 10 for group messages.
						if (smsType == 0) {
							SyncStatusNotifier.getInstance().notifyStatus(
									1,
									bundle);
						} else if (smsType == 2) {
							SyncStatusNotifier.getInstance().notifyStatus(
									10,
									bundle);
						}
					}
				}
				// Runs whether or not the message was inserted.
				DBManager instance = DBManager.getInstance();
				SaveMessageOp savemessageop = new SaveMessageOp(this, pnmessage);
				instance.loadTable("TPNMessageTemp", savemessageop);
				continue;
			}

			// 消息暂不能处理: 重试次数未超限则退出循环, 否则丢弃该临时消息
			if (manager.lastSmsId == pnmessage.getSmsId()) {
				manager.retryCount++;
			} else {
				manager.lastSmsId = pnmessage.getSmsId();
				manager.retryCount = 0;
			}
			// retryCount counts consecutive passes on the same smsId. With maxRetry 5, a new smsId
			// stops the task six times (0 to 5), each time freeing the worker for the next start.
			// On the seventh pass it goes to RemoveOverflowMessageOp.
			if (manager.retryCount <= manager.maxRetry) {
				if (manager.endTask()) {
					break;
				}
				continue;
			}
			DBManager dbmanager = DBManager.getInstance();
			String TPNMessageTemp = "TPNMessageTemp";
			RemoveOverflowMessageOp removeoverflowmessageop = new RemoveOverflowMessageOp(
					this, pnmessage);
			dbmanager.loadTable(TPNMessageTemp,
					removeoverflowmessageop);
		}
	}

	final PushManager2 manager;
}
