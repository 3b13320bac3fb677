package cn.talnerex.phonewo.service.push.callback;

/**
 * Runs handleChatRoomShutDown later; the constructor's int becomes groupId and its string becomes
 * data.
 */
class PushTaskSixth implements Runnable
{
	final ChatroomEventDispatcher owner;
	final int groupId;
	final String data;

	PushTaskSixth(ChatroomEventDispatcher dispatcher, int exitState, String chatId)
	{
		this.owner = dispatcher;
		this.groupId = exitState;
		this.data = chatId;
	}

	@Override
	public void run()
	{
		ChatroomEventDispatcher.handleChatRoomShutDown(this.groupId, this.data);
	}
}
