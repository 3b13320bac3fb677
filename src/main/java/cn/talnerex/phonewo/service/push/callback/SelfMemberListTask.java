package cn.talnerex.phonewo.service.push.callback;

/**
 * Runs handleSelfMemberList later with the result and JSON captured at construction: the member list reply.
 */
class SelfMemberListTask implements Runnable
{
	final ChatroomEventDispatcher owner;
	final int result;
	final String json;

	SelfMemberListTask(ChatroomEventDispatcher dispatcher, int result, String json)
	{
		this.owner = dispatcher;
		this.result = result;
		this.json = json;
	}

	@Override
	public void run()
	{
		ChatroomEventDispatcher.handleSelfMemberList(this.result, this.json);
	}
}
