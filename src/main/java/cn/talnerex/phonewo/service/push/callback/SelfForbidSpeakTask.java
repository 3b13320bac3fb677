package cn.talnerex.phonewo.service.push.callback;

/**
 * Runs handleSelfForbidSpeak later with the result and JSON captured at construction: the notice that this user may not speak.
 */
class SelfForbidSpeakTask implements Runnable
{
	final ChatroomEventDispatcher owner;
	final int result;
	final String json;

	SelfForbidSpeakTask(ChatroomEventDispatcher dispatcher, int result, String json)
	{
		this.owner = dispatcher;
		this.result = result;
		this.json = json;
	}

	@Override
	public void run()
	{
		ChatroomEventDispatcher.handleSelfForbidSpeak(this.result, this.json);
	}
}
