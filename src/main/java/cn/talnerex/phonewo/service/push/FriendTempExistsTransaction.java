/*
 * Checks whether TFriendTemp holds a row with this friend_id in friend_group_id -2, and stores the
 * answer in ResultHolder.flag. NewFriendDao uses it to leave such users out of TNewFriend writes.
 */
package cn.talnerex.phonewo.service.push;

import android.database.Cursor;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.utils.CursorUtils;

final class FriendTempExistsTransaction implements Loadable {
	final int friendId;
	final ResultHolder result;

	FriendTempExistsTransaction(int givenFriendId, ResultHolder holder) {
		this.friendId = givenFriendId;
		this.result = holder;
	}

	@Override
	public void load(DatabaseTableAdapter dta) {
		Cursor cursor = dta.rawQuery("select * from TFriendTemp where friend_id=? and friend_group_id=?",
				new String[]{String.valueOf(friendId),
						String.valueOf(-2)});
		// Closing in finally releases the cursor even if getCount throws.
		try {
			result.flag = cursor.getCount() > 0;
		} finally {
			CursorUtils.close(cursor);
		}
	}

	@Override
	public void load() {
	}
}
