package cn.talnerex.phonewo.service.push.callback;

/**
 * Runs handleChatRoomRestore later with the chat id and payload string captured at construction.
 */
class PushTaskThird implements Runnable
{
	final ChatroomEventDispatcher owner;
	final int chatId;
	final String data;

	PushTaskThird(ChatroomEventDispatcher dispatcher, int chatId, String data)
	{
		this.owner = dispatcher;
		this.chatId = chatId;
		this.data = data;
	}

	@Override
	public void run()
	{
		ChatroomEventDispatcher.handleChatRoomRestore(this.chatId, this.data);
	}
}
