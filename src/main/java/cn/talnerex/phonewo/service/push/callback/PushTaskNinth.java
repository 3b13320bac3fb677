package cn.talnerex.phonewo.service.push.callback;

/**
 * Runs handleSelfExit later with the chat id and reason string captured at construction.
 */
class PushTaskNinth implements Runnable
{
	final ChatroomEventDispatcher owner;
	final int chatId;
	final String reason;

	PushTaskNinth(ChatroomEventDispatcher dispatcher, int chatId, String reason)
	{
		this.owner = dispatcher;
		this.chatId = chatId;
		this.reason = reason;
	}

	@Override
	public void run()
	{
		ChatroomEventDispatcher.handleSelfExit(this.chatId, this.reason);
	}
}
