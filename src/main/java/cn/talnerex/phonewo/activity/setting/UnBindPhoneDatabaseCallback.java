/*
 * Database callback that writes the current logged-in user's record into the master info table.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MasterInfoTable;

class UnBindPhoneDatabaseCallback implements Loadable {
	final UnBindPhoneAct activity;
	
	UnBindPhoneDatabaseCallback(UnBindPhoneAct activity) {
		this.activity = activity;
	}

	@Override
	public void load(DatabaseTableAdapter databaseAdapter) {
		// The adapter must be a MasterInfoTable. Any other type throws ClassCastException here.
		MasterInfoTable table = (MasterInfoTable) databaseAdapter;
		table.update(LoginUserManager.getInstance().getCurrentUser());
	}

	@Override
	public void load() {
		
	}
}
