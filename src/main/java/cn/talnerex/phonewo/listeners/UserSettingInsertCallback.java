package cn.talnerex.phonewo.listeners;

import cn.talnerex.phonewo.model.ZoneBackground;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.ZoneBackgroundTable;

/**
 * Stores a zone background file path for one user, through the adapter given to
 * load(DatabaseTableAdapter), which must be a ZoneBackgroundTable. name becomes the file path and
 * number the user id. The user's rows are deleted before the insert, so the new background
 * replaces the earlier one rather than adding a second row.
 */
class UserSettingInsertCallback implements Loadable {
	
	final HttpCallbacks owner;
	final String name;
	final int number;
	
	UserSettingInsertCallback(HttpCallbacks owner, String name, int number){
		this.owner = owner;
		this.name = name;
		this.number = number;
	}
	
	@Override
	public void load(DatabaseTableAdapter adapter) {
		ZoneBackground background = new ZoneBackground();
		background.setFilePath(name);
		background.setUserId(number);						
		((ZoneBackgroundTable)adapter).deleteByUserId(number);
		((ZoneBackgroundTable)adapter).insert(background);		
	}

	@Override
	public void load() {
		
	}

}
