package cn.talnerex.phonewo.service.push.callback;

/**
 * Runs handleSelfSeatState later with the reply code and raw JSON captured when the event arrived.
 */
class SelfSeatStateTask implements Runnable
{
	final ChatroomEventDispatcher owner;
	final int result;
	final String json;

	SelfSeatStateTask(ChatroomEventDispatcher dispatcher, int result, String json)
	{
		this.owner = dispatcher;
		this.result = result;
		this.json = json;
	}

	@Override
	public void run()
	{
		ChatroomEventDispatcher.handleSelfSeatState(this.result, this.json);
	}
}
