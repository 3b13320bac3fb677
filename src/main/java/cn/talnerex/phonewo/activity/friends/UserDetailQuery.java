/*
 * Value loader that casts the adapter to UserDetailTable and returns the stored detail for
 * owner.userId. It is reached through loadValue, so a generic loader can call it without knowing
 * the result type.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserDetailTable;

class UserDetailQuery extends LoadableValue {

	final FriendDetailAct owner;

	UserDetailQuery(FriendDetailAct act) {
		owner = act;
	}

	@Override
	public Object loadValue(DatabaseTableAdapter adapter) {
		return queryUserDetail(adapter);
	}

	public UserDetail queryUserDetail(DatabaseTableAdapter adapter) {
		// The adapter passed in must be the user-detail table, or this cast throws
		// ClassCastException.
		UserDetailTable userDetailTable = (UserDetailTable) adapter;
		return userDetailTable.loadByUserId(owner.userId);
	}

}
