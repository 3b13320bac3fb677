package cn.talnerex.phonewo.service.push.callback;

/**
 * Runs handleSelfSeatState later with the user id and payload string captured at construction.
 */
class PushTaskTenth implements Runnable
{
	final ChatroomEventDispatcher owner;
	final int userId;
	final String data;

	PushTaskTenth(ChatroomEventDispatcher dispatcher, int userId, String data)
	{
		this.owner = dispatcher;
		this.userId = userId;
		this.data = data;
	}

	@Override
	public void run()
	{
		ChatroomEventDispatcher.handleSelfSeatState(this.userId, this.data);
	}
}
