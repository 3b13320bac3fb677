/*
 * Asks NewFriendAdapter whether the user has a TNewFriend row and leaves the answer in
 * ResultHolder.flag. NewFriendDao.hasNewFriendRecord uses it as the duplicate guard before
 * inserting.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.NewFriendAdapter;

final class NewFriendQueryTransaction implements Loadable {
	final ResultHolder result;
	final int userId;

	NewFriendQueryTransaction(ResultHolder holder, int givenUserId) {
		result = holder;
		userId = givenUserId;
	}

	@Override
	public void load(DatabaseTableAdapter dta) {
		NewFriendAdapter adapter = (NewFriendAdapter) dta;
		boolean rowFound = adapter.hasNewFriend(userId);
		result.flag = rowFound;
	}

	@Override
	public void load() {
	}
}
