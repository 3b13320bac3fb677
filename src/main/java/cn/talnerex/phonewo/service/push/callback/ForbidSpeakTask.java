package cn.talnerex.phonewo.service.push.callback;

/**
 * Runs handleForbidSpeak later with the result and JSON captured at construction: the notice that a member may not speak.
 */
class ForbidSpeakTask implements Runnable
{
	final ChatroomEventDispatcher owner;
	final int result;
	final String json;

	ForbidSpeakTask(ChatroomEventDispatcher dispatcher, int result, String json)
	{
		this.owner = dispatcher;
		this.result = result;
		this.json = json;
	}

	@Override
	public void run()
	{
		ChatroomEventDispatcher.handleForbidSpeak(this.result, this.json);
	}
}
