/*
 * Replies with KEY_RESULT -1000 to the sequence number it receives, adding KEY_USER_ID only when
 * the stored userId is positive; cmd and data are ignored.
 */
package cn.talnerex.phonewo.service.push.command;

import android.os.Bundle;

import cn.talnerex.phonewo.service.push.PushManager;
import cn.talnerex.phonewo.service.push.ResultListener;

import java.util.ArrayList;

final class ResultCallback implements ResultListener {

	final int userId;

	ResultCallback(int userId) {
		this.userId = userId;
	}

	@Override
	public void onResult(int cmd, int seq, ArrayList<Object> data) {

		Bundle bundle = new Bundle();
		bundle.putInt("KEY_RESULT", -1000);

		if (userId > 0) {
			bundle.putInt("KEY_USER_ID", userId);
		}

		PushManager.getInstance().sendMessage(seq, bundle);
	}

}
