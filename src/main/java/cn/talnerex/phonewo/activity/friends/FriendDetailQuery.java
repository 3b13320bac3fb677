/*
 * Value loader that casts the adapter to FriendTable and returns the Friend row for owner.userId.
 * It is reached through loadValue, so a generic loader can call it without knowing the result
 * type.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.model.Friend;
import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.FriendTable;

class FriendDetailQuery extends LoadableValue {

	final FriendDetailAct owner;

	FriendDetailQuery(FriendDetailAct act) {
		owner = act;
	}

	@Override
	public Object loadValue(DatabaseTableAdapter adapter) {
		return queryFriend(adapter);
	}

	public Friend queryFriend(DatabaseTableAdapter adapter) {
		// The adapter must be the friend table, or this cast throws ClassCastException.
		FriendTable friendTable = (FriendTable) adapter;
		return friendTable.findByUserId(owner.userId);
	}
}
