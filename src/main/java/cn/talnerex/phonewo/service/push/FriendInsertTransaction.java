/*
 * Builds a Friend from a fetched UserDetail plus the type, group and name kept in its TFriendTemp
 * row, then writes it into TFriend. Success goes into the shared ResultHolder, which the caller
 * reads after loadTable returns.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.Friend;
import cn.talnerex.phonewo.model.FriendTemp;
import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.FriendTable;
import cn.talnerex.phonewo.utils.PinyinUtils;

class FriendInsertTransaction implements Loadable {
	final UserDetail detail;
	final FriendTemp temp;
	final ResultHolder result;
	final FriendSyncTask task;

	FriendInsertTransaction(FriendSyncTask givenTask, UserDetail userDetail,
							FriendTemp friendTemp, ResultHolder holder) {
		this.task = givenTask;
		this.detail = userDetail;
		this.temp = friendTemp;
		this.result = holder;
	}

	@Override
	public void load(DatabaseTableAdapter dta) {
		Friend newFriend = new Friend(detail);
		newFriend.setFriendType((short) temp.getFriendType());
		newFriend.setFriendGroupId((short) temp.getFriendGroupId());

		String remark = temp.getFriendName();
		newFriend.setRemark(remark);

		// The remark is stored as given, but a blank remark makes the sort key come from the
		// detail's name, so friends without a remark still sort.
		if (PinyinUtils.isBlank(remark)) {
			remark = newFriend.getName();
		}
		newFriend.setSortKey(PinyinUtils.getSortKey(remark));

		FriendTable table = (FriendTable) dta;
		// Removing any row for this user id before inserting keeps a re-synced friend at one row.
		table.deleteByUserId(newFriend.getUserId());
		boolean inserted = table.insertFriend(newFriend);
		result.flag = inserted;
	}

	@Override
	public void load() {
	}
}
