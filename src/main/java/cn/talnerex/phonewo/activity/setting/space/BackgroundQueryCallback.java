/*
 * Loadable used by TZoneBackgroundLoader: when handed a table adapter, it casts it to
 * ZoneBackgroundTable, reads the zone background for the loader's user id and leaves the result in
 * the shared ResultHolder for the caller to read afterwards.
 */
package cn.talnerex.phonewo.activity.setting.space;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.model.ZoneBackground;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.ZoneBackgroundTable;

class BackgroundQueryCallback implements Loadable {

	final TZoneBackgroundLoader loader;
	final ResultHolder holder;

	BackgroundQueryCallback(TZoneBackgroundLoader loader, ResultHolder holder) {
		this.loader = loader;
		this.holder = holder;
	}

	@Override
	public void load() {
	}

	@Override
	public void load(DatabaseTableAdapter db) {
		ZoneBackground bg = ((ZoneBackgroundTable) db).loadByUserId(loader.userId);
		holder.value = bg;
	}

}
