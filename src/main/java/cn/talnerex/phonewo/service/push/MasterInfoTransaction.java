package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MasterInfoTable;

class MasterInfoTransaction implements Loadable {
	final PushManager manager;

	MasterInfoTransaction(PushManager givenManager) {
		this.manager = givenManager;
	}

	@Override
	public void load(DatabaseTableAdapter dta) {
		// The ID is read at load time. `clearUserData` runs this before resetting the user, so the
		// ID is still set.
		int userId = LoginUserManager.getInstance().getCurrentUser().getUserId();
		MasterInfoTable mit = (MasterInfoTable) dta;
		mit.saveMasterId(userId);
	}

	@Override
	public void load() {
	}
}
