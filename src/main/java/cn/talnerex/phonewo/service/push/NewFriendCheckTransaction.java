/*
 * Asks NewFriendAdapter whether a user has a TNewFriend row and stores the answer in the shared
 * ResultHolder. NewFriendDao.hasNewFriend reads it once loadTable returns.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.NewFriendAdapter;

final class NewFriendCheckTransaction implements Loadable {
	final ResultHolder result;
	final int userId;

	NewFriendCheckTransaction(ResultHolder holder, int givenUserId) {
		this.result = holder;
		this.userId = givenUserId;
	}

	@Override
	public void load(DatabaseTableAdapter dta) {
		NewFriendAdapter adapter = (NewFriendAdapter) dta;
		// A read-only presence test: true when the user has any row, whatever its from_type.
		result.flag = adapter.hasNewFriend(userId);
	}

	@Override
	public void load() {
	}
}
