/*
 * Handles command type 2 friend events without keeping the message. parseMessage starts a
 * user-config update through UserConfigCallback and queues a FriendPushTask for the payload's
 * user, then returns false. fillConversationItem and fetchMissingFile both decline.
 */
package cn.talnerex.phonewo.service.messagehandler;

import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.group.GroupCommandHandlerBase;
import cn.talnerex.phonewo.service.data.db.DBManager;

import org.json.JSONObject;

public class FriendRefuseHandler extends GroupCommandHandlerBase {

	@Override
	public int getCommandType() {
		return 2;
	}
	
	@Override
	public int getFileKind() {
		return 0;
	}

	@Override
	public boolean fillConversationItem(final PNMessage message, ConversationItem conversationItem) {
		return false;
	}

	@Override
	public boolean parseMessage(final PNMessage msg, final JSONObject json) {
		// A missing "uid" gives 0, which both follow-up jobs then use as the user id.
		final int uid = json.optInt("uid");

		// Clear the refuse flag for this user, then record the new friend in the background
		DBManager.getInstance().loadTable("TUserConfig", new UserConfigCallback(this, uid, msg, json));
		// The same msg and json objects are handed to both jobs; UserConfigCallback also writes
		// the sender name into msg.
		ThreadManager.getInstance().submit(new FriendPushTask(this, json, msg, uid));
		return false;
	}

	@Override
	public boolean fetchMissingFile(PNMessage msg) {
		
		return false;
	}

}
