package cn.talnerex.phonewo.listeners;

import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MasterInfoTable;

/**
 * Refreshes the logged-in user's record from the table handed to load, which must be a
 * MasterInfoTable, and makes it the current user. MessageDispatcher runs this through
 * loadTableInto("TMasterInfo") on message 1000016.
 */
class MasterInfoUpdateCallback implements Loadable {
	final MessageDispatcher owner;
	
	MasterInfoUpdateCallback(MessageDispatcher owner){
		this.owner = owner;
	}

	@Override
	public void load(DatabaseTableAdapter adapter) {
		// A current user must already exist to supply the id. Whatever findByUserId returns then
		// replaces the current user.
		MasterInfo info = ((MasterInfoTable)adapter).findByUserId(LoginUserManager.getInstance().getCurrentUser().getUserId());
		LoginUserManager.getInstance().setCurrentUser(info);
	}

	@Override
	public void load() {
		
	}
}
