package cn.talnerex.phonewo.service.push.callback;

/**
 * Runs handleSelfKickOut later with the result and JSON captured at construction: the notice that this user was kicked out.
 */
class SelfKickOutTask implements Runnable
{
	final ChatroomEventDispatcher owner;
	final int result;
	final String json;

	SelfKickOutTask(ChatroomEventDispatcher dispatcher, int result, String json)
	{
		this.owner = dispatcher;
		this.result = result;
		this.json = json;
	}

	@Override
	public void run()
	{
		ChatroomEventDispatcher.handleSelfKickOut(this.result, this.json);
	}
}
