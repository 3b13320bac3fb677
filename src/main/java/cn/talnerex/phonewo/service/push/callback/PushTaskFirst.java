package cn.talnerex.phonewo.service.push.callback;

/**
 * Runs handleChatRoomShutDown for one room later, with the chat id and room name it was given.
 */
class PushTaskFirst implements Runnable
{
	final ChatroomEventDispatcher owner;
	final int chatId;
	final String roomName;

	PushTaskFirst(ChatroomEventDispatcher dispatcher, int chatId, String name)
	{
		this.owner = dispatcher;
		this.chatId = chatId;
		this.roomName = name;
	}

	@Override
	public void run()
	{
		ChatroomEventDispatcher.handleChatRoomShutDown(this.chatId, this.roomName);
	}
}
