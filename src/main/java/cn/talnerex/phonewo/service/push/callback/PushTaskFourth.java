/*
 * Defers a call to the dispatcher's static handleJoinQuery, passing the chat id and data string
 * captured when the task was built.
 */
package cn.talnerex.phonewo.service.push.callback;

class PushTaskFourth implements Runnable
{
	final ChatroomEventDispatcher owner;
	final int chatId;
	final String data;

	PushTaskFourth(ChatroomEventDispatcher dispatcher, int chatId, String data)
	{
		this.owner = dispatcher;
		this.chatId = chatId;
		this.data = data;
	}

	@Override
	public void run()
	{
		ChatroomEventDispatcher.handleJoinQuery(this.chatId, this.data);
	}
}
