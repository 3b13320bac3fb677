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
		// The user is read at load time. `clearUserData` runs this before resetting the user, so
		// its row is saved with the ID still set.
		MasterInfoTable mit = (MasterInfoTable) dta;
		mit.save(LoginUserManager.getInstance().getCurrentUser());
	}

	@Override
	public void load() {
	}
}
