/*
 * Value loader that, given the contact DAO, reports whether the phone number in owner.userDetail
 * appears among the phone contacts. FriendDetailLoadTask stores the result as showPhoneInfo.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.ContactDao;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

class PhoneContactQuery extends LoadableValue {

	final FriendDetailLoadTask task;
	final FriendDetailAct owner;

	PhoneContactQuery(FriendDetailLoadTask t, FriendDetailAct act) {
		task = t;
		owner = act;
	}

	@Override
	public Object loadValue(DatabaseTableAdapter adapter) {
		return isPhoneContact(adapter);
	}

	public Boolean isPhoneContact(DatabaseTableAdapter adapter) {
		// The adapter must be a ContactDao, or this cast throws ClassCastException.
		ContactDao contactDao = (ContactDao) adapter;
		return contactDao.hasFriendPhone(owner.userDetail.getTel());
	}

}
