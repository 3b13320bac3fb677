package cn.talnerex.phonewo.service.push.callback;

/**
 * Runs handleMemberSeatStateChanged later with the room id and seat string captured at construction.
 */
class PushTaskEleventh implements Runnable
{
	final ChatroomEventDispatcher owner;
	final int roomId;
	final String seatInfo;

	PushTaskEleventh(ChatroomEventDispatcher dispatcher, int chatId, String seats)
	{
		this.owner = dispatcher;
		this.roomId = chatId;
		this.seatInfo = seats;
	}

	@Override
	public void run()
	{
		ChatroomEventDispatcher.handleMemberSeatStateChanged(this.roomId, this.seatInfo);
	}
}
