package cn.talnerex.phonewo.service.push.callback;

/**
 * Runs handleSelfExit later with the chat id and json string captured at construction.
 */
class SelfExitTask implements Runnable
{
	final ChatroomEventDispatcher owner;
	final int result;
	final String json;

	SelfExitTask(ChatroomEventDispatcher dispatcher, int result, String json)
	{
		this.owner = dispatcher;
		this.result = result;
		this.json = json;
	}

	@Override
	public void run()
	{
		ChatroomEventDispatcher.handleSelfExit(this.result, this.json);
	}
}
