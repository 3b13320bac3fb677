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
		// This removes the user's rows. The value reported is `deleteByUserId`'s result, not a
		// presence test.
		boolean deleted = adapter.deleteByUserId(userId);
		result.flag = deleted;
	}

	@Override
	public void load() {
	}
}
