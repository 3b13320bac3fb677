package cn.talnerex.phonewo.service.push.callback;

/**
 * Runs handleSelfSeatState later with the chat id and seat string captured at construction.
 */
class PushTaskTwelfth implements Runnable
{
	final ChatroomEventDispatcher owner;
	final int chatId;
	final String seatInfo;

	PushTaskTwelfth(ChatroomEventDispatcher dispatcher, int chatId, String seats)
	{
		this.owner = dispatcher;
		this.chatId = chatId;
		this.seatInfo = seats;
	}

	@Override
	public void run()
	{
		ChatroomEventDispatcher.handleSelfSeatState(this.chatId, this.seatInfo);
	}
}
