package cn.talnerex.phonewo.service.push.callback;

/**
 * Runs handleChatRoomShutDown for one room later, with the reply code and raw JSON it was given.
 */
class ChatRoomShutDownTask implements Runnable
{
	final ChatroomEventDispatcher owner;
	final int result;
	final String json;

	ChatRoomShutDownTask(ChatroomEventDispatcher dispatcher, int result, String json)
	{
		this.owner = dispatcher;
		this.result = result;
		this.json = json;
	}

	@Override
	public void run()
	{
		ChatroomEventDispatcher.handleChatRoomShutDown(this.result, this.json);
	}
}
