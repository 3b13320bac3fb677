package cn.talnerex.phonewo.service.push.callback;

/**
 * Runs handleSelfJoin later with the reply code and raw JSON captured when the event arrived.
 */
class SelfJoinTask implements Runnable
{
	final ChatroomEventDispatcher owner;
	final int result;
	final String json;

	SelfJoinTask(ChatroomEventDispatcher dispatcher, int result, String json)
	{
		this.owner = dispatcher;
		this.result = result;
		this.json = json;
	}

	@Override
	public void run()
	{
		ChatroomEventDispatcher.handleSelfJoin(this.result, this.json);
	}
}
