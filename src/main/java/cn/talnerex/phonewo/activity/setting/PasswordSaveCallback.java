/*
 * Persists the current login user into the master info table as an upsert; load() with no
 * arguments does nothing.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MasterInfoTable;

class PasswordSaveCallback implements Loadable {

	final EditPasswordAct activity;
	PasswordSaveCallback(EditPasswordAct act) {
		this.activity = act;
	}

	@Override
	public void load(DatabaseTableAdapter adapter) {
		// The cast requires the adapter handed in by the loader to be a MasterInfoTable.
		MasterInfoTable masterInfoTable = (MasterInfoTable) adapter;
		// Insert the current user only when no existing row was updated
		boolean exist = masterInfoTable.update(LoginUserManager.getInstance()
				.getCurrentUser()) > 0;
		if(!exist) {
			masterInfoTable.insert(LoginUserManager.getInstance().getCurrentUser());
		}
	}

	@Override
	public void load() {
	}
}
