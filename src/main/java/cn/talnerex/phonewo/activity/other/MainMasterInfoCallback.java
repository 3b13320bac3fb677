/*
 * Receives the loaded master info table and makes the row for the activity's last login user id
 * the current user.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MasterInfoTable;

class MainMasterInfoCallback implements Loadable
{
	final MainLoadTask loader;
	final MainAct activity;
	
	MainMasterInfoCallback(MainLoadTask loader, MainAct activity)
	{
		this.loader = loader;
		this.activity = activity;
	}
	
	/**
	 * The no-argument load does nothing; only the table form is handled.
	 */
	@Override
	public void load()
	{
	}
	
	@Override
	public void load(DatabaseTableAdapter table)
	{
		// The cast assumes the table passed in is a MasterInfoTable, as the "TMasterInfo" load in
		// MainLoadTask supplies.
		final MasterInfoTable masterInfoTable = (MasterInfoTable) table;
		LoginUserManager.getInstance().setCurrentUser(masterInfoTable.findByUserId(activity.lastLoginUserId));
	}
}
