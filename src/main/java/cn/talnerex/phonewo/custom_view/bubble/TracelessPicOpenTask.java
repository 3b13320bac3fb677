/*
 * Re-uploads a traceless picture. It first asks TracelessPicCallback to write send state 0 to the
 * message row. It then uploads the large file through AlbumService and dispatches event 2045 with
 * SingleMessageDetailBaseAct under KEY_CLASS.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.os.Bundle;

import cn.talnerex.phonewo.activity.message.SingleMessageDetailBaseAct;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.model.UserConfig;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.UserConfigManager;

class TracelessPicOpenTask implements Runnable {

	final BubbleTracelessPic parent;
	final PNMessage message;

	TracelessPicOpenTask(BubbleTracelessPic parent, PNMessage message) {
		this.parent = parent;
		this.message = message;
	}

	@Override
	public void run() {
		
		ServiceClient.getInstance().loadTableInto("TPNMessage",
				new TracelessPicCallback(this));

		UserConfig config = UserConfigManager.getInstance().getConfig(
				message.getIntId());
		// As in the over-length resend, the last argument is 0 for account from-type 102 and -1
		// for any other from-type.
		AlbumService.getInstance().uploadFile("",
				this.message.getSeqId(), this.message.getLargeFilePath(),
				this.message.getMediaType(),
				config.getFromType() == 102 ? 0 : -1);

		Bundle data = new Bundle();
		data.putSerializable("KEY_CLASS",SingleMessageDetailBaseAct.class);
		MessageDispatcher.getInstance().dispatch( 
				2045 , data );
	}
}
