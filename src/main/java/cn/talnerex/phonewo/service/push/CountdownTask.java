/*
 * Ticks the room shutdown countdown: sends the seconds left and decrements timeout while positive,
 * then resets the room with result 3.
 */
package cn.talnerex.phonewo.service.push;

import android.os.Bundle;

import java.util.TimerTask;

class CountdownTask extends TimerTask{

	@Override
	public void run()
	{
		if (ChatroomPush.timeout > 0) {
			Bundle data = new Bundle();
			data.putString("KEY_TIME", ChatroomPush.timeout + "");
			PushManager.getInstance().sendMessage(1000036, data);
			ChatroomPush.timeout--;
		} else {
			ChatroomPush.timer.cancel();
			ChatroomPush.reset();
			ChatroomPush.notifyResult(3);
		}
	}

}
