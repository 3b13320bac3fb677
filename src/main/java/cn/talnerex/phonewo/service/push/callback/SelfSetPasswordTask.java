package cn.talnerex.phonewo.service.push.callback;

/**
 * Runs handleSelfSetPassword later with the result and JSON captured at construction: the reply to setting the room password.
 */
class SelfSetPasswordTask implements Runnable
{
	final ChatroomEventDispatcher owner;
	final int result;
	final String json;

	SelfSetPasswordTask(ChatroomEventDispatcher dispatcher, int result, String json)
	{
		this.owner = dispatcher;
		this.result = result;
		this.json = json;
	}

	@Override
	public void run()
	{
		ChatroomEventDispatcher.handleSelfSetPassword(this.result, this.json);
	}
}
