package cn.talnerex.phonewo.service.push.callback;

/**
 * Runs handleChatRoomRestore for one room later, with the reply code and raw JSON it was given.
 */
class ChatRoomRestoreTask implements Runnable
{
	final ChatroomEventDispatcher owner;
	final int result;
	final String json;

	ChatRoomRestoreTask(ChatroomEventDispatcher dispatcher, int result, String json)
	{
		this.owner = dispatcher;
		this.result = result;
		this.json = json;
	}

	@Override
	public void run()
	{
		ChatroomEventDispatcher.handleChatRoomRestore(this.result, this.json);
	}
}
