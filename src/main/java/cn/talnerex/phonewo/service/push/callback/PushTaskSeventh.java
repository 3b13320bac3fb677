package cn.talnerex.phonewo.service.push.callback;

/**
 * Runs handleSelfJoin later with the user id and payload string captured at construction.
 */
class PushTaskSeventh implements Runnable
{
	final ChatroomEventDispatcher owner;
	final int userId;
	final String data;

	PushTaskSeventh(ChatroomEventDispatcher dispatcher, int userId, String data)
	{
		this.owner = dispatcher;
		this.userId = userId;
		this.data = data;
	}

	@Override
	public void run()
	{
		ChatroomEventDispatcher.handleSelfJoin(this.userId, this.data);
	}
}
