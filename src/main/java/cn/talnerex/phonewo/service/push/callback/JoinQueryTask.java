package cn.talnerex.phonewo.service.push.callback;

/**
 * Runs handleJoinQuery later with the reply code and raw JSON captured when the event arrived.
 */
class JoinQueryTask implements Runnable
{
	final ChatroomEventDispatcher owner;
	final int result;
	final String json;

	JoinQueryTask(ChatroomEventDispatcher dispatcher, int result, String json)
	{
		this.owner = dispatcher;
		this.result = result;
		this.json = json;
	}

	@Override
	public void run()
	{
		ChatroomEventDispatcher.handleJoinQuery(this.result, this.json);
	}
}
