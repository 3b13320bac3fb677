package cn.talnerex.phonewo.service.push;

import android.database.Cursor;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.utils.CursorUtils;

/**
 * Counts the rows of the table it is loaded with; 0 when the table could not be reached.
 */
class RowCounter implements Loadable {

	final FriendTokenManager owner;
	int count;

	RowCounter(FriendTokenManager owner) {
		this.owner = owner;
	}

	@Override
	public void load(DatabaseTableAdapter adapter) {
		Cursor cursor = adapter.query(null, null, null, null, null, null);
		try {
			count = cursor.getCount();
		} finally {
			CursorUtils.close(cursor);
		}
	}

	@Override
	public void load() {
	}
}
