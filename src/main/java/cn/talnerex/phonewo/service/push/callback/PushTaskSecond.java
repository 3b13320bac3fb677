package cn.talnerex.phonewo.service.push.callback;

/**
 * Runs handleChatRoomRestore for one room later, with the chat id and room name it was given.
 */
class PushTaskSecond implements Runnable
{
	final ChatroomEventDispatcher owner;
	final int chatId;
	final String roomName;

	PushTaskSecond(ChatroomEventDispatcher dispatcher, int chatId, String name)
	{
		this.owner = dispatcher;
		this.chatId = chatId;
		this.roomName = name;
	}

	@Override
	public void run()
	{
		ChatroomEventDispatcher.handleChatRoomRestore(this.chatId, this.roomName);
	}
}
