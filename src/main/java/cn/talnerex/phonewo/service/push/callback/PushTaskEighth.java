package cn.talnerex.phonewo.service.push.callback;

/**
 * Runs handleCreateRoom later with a status code and a room id string.
 */
class PushTaskEighth implements Runnable
{
	final ChatroomEventDispatcher owner;
	final int statusCode;
	final String roomId;

	PushTaskEighth(ChatroomEventDispatcher dispatcher, int status, String chatId)
	{
		this.owner = dispatcher;
		this.statusCode = status;
		this.roomId = chatId;
	}

	@Override
	public void run()
	{
		ChatroomEventDispatcher.handleCreateRoom(this.statusCode, this.roomId);
	}
}
