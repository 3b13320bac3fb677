/*
 * Wraps one friend request as a FriendRequest and inserts it through NewFriendAdapter, leaving the
 * adapter's success result in the shared ResultHolder. The remark fills the name and addTime the
 * timestamp. NewFriendDao passes its deviceMd5 and bornTime into these.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.FriendRequest;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.NewFriendAdapter;

final class NewFriendInsertTransaction implements Loadable {
	final ResultHolder result;
	final long addTime;
	final int userId;
	final String remark;

	NewFriendInsertTransaction(int userId, String remark, long addTime, ResultHolder result) {
		this.userId = userId;
		this.remark = remark;
		this.addTime = addTime;
		this.result = result;
	}

	@Override
	public void load(DatabaseTableAdapter dta) {
		FriendRequest friendRequest = new FriendRequest();
		friendRequest.setUserId(userId);
		friendRequest.setName(remark);
		friendRequest.setTimestamp(addTime);

		NewFriendAdapter adapter = (NewFriendAdapter) dta;
		boolean inserted = adapter.insertNewFriend(friendRequest);
		result.flag = inserted;
	}

	@Override
	public void load() {
	}
}
