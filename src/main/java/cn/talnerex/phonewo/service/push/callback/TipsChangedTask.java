package cn.talnerex.phonewo.service.push.callback;

/**
 * Runs handleTipsChanged later with the result and JSON captured at construction: the notice that the room tips changed.
 */
class TipsChangedTask implements Runnable
{
	final ChatroomEventDispatcher owner;
	final int result;
	final String json;

	TipsChangedTask(ChatroomEventDispatcher dispatcher, int result, String json)
	{
		this.owner = dispatcher;
		this.result = result;
		this.json = json;
	}

	@Override
	public void run()
	{
		ChatroomEventDispatcher.handleTipsChanged(this.result, this.json);
	}
}
