/*
 * Acts as the callback that ServiceClient.loadTableInto hands the master info table to: it finds
 * the row for the stored user id and makes it the current login user.
 */
package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MasterInfoTable;

class MasterInfoLoader implements Loadable{

	final DataServiceConnection 	owner ;
	final int						userId ;
	
	MasterInfoLoader(DataServiceConnection owner, int userId){
		this.owner = owner ;
		this.userId = userId ;
	}
	
	@Override
	public void load(DatabaseTableAdapter table) {
		// The cast holds only when this loader is used with the TMasterInfo table, as
		// DataServiceConnection does.
		MasterInfoTable 		masterTable = (MasterInfoTable)table ;
		
		MasterInfo 				info = masterTable.findByUserId(userId) ;
		LoginUserManager.getInstance().setCurrentUser(info) ;
	}

	/**
	 * Runs when the table id is unknown; it does nothing, so the current user keeps only the id
	 * set before loading.
	 */
	@Override
	public void load() {
		
	}
	
}
