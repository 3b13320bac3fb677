/*
 * Sets the state column on the TNewFriend rows whose userid matches, and reports success only when
 * at least one row changed. A user with no row therefore yields false. NewFriendDao builds it only
 * for states 0 and 1.
 */
package cn.talnerex.phonewo.service.push;

import android.content.ContentValues;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

final class NewFriendStateTransaction implements Loadable {
	final int state;
	final ResultHolder result;
	final int userId;

	NewFriendStateTransaction(int givenState, ResultHolder holder, int givenUserId) {
		this.state = givenState;
		this.result = holder;
		this.userId = givenUserId;
	}

	@Override
	public void load(DatabaseTableAdapter dta) {
		ContentValues cv = new ContentValues();
		cv.put("state", Integer.valueOf(state));
		String where = "userid = ?";
		String[] args = new String[]{String.valueOf(userId)};
		int rows = dta.update(cv, where, args);
		result.flag = rows > 0;
	}

	@Override
	public void load() {
	}
}
