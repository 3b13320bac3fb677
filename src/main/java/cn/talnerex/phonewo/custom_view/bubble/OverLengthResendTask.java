/*
 * Resends an over-length text message from inside a DbCallback. runOnSms and runOnGroup receive
 * the single-chat or group DAO. Each path first writes send state 0 to the stored row, then hands
 * the large file to AlbumService, and returns true.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.UserConfigManager;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;
import cn.talnerex.phonewo.service.data.db.MessageDao;
import cn.talnerex.phonewo.service.request.GroupMessageTask;
import cn.talnerex.phonewo.utils.DbCallback;

class OverLengthResendTask extends DbCallback {

	final BubbleOverLengthText parent;
	final PNMessage message;

	OverLengthResendTask( BubbleOverLengthText parent,
			Boolean loadInCurrent, PNMessage message) {
		super(loadInCurrent);
		this.parent = parent;
		this.message = message;
	}

	@Override
	protected Object runOnSms(MessageDao smsDao) {
		return resendFile(smsDao);
	}

	@Override
	protected Object runOnGroup(GroupMessageDao groupDao) {
		return resendGroupFile(groupDao);
	}

	protected Boolean resendGroupFile(GroupMessageDao groupDao) {
		// The group row is located by group id, sequence id and int id, and its state is written
		// before the file server request is made.
		groupDao.updateSendState(message.getGroupId(), 
				message .getSeqId(), message.getIntId(),
				(short) 0);

		AlbumService.getInstance().requestFileServer( message.getLargeFilePath(), 
				new GroupMessageTask( message) );
		 
		return true;
	}

	protected Boolean resendFile(MessageDao smsDao) {
		smsDao.updateStateBySeq(message .getSeqId(),
				message .getIntId(), (short) 0);

		UserConfig config = UserConfigManager.getInstance().getConfig(
				 message.getIntId());
		// The single-chat row is found by sequence id and int id only; the last upload argument is
		// 0 when the account's from-type is 102 and -1 otherwise.
		AlbumService.getInstance().uploadFile("",
				this.message .getSeqId(),  message. getLargeFilePath(),
				 message.getMediaType(),
				config.getFromType() == 102 ? 0 : -1);
		return true;
	}
}
