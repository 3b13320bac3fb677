package cn.talnerex.phonewo.adapter;

import android.database.Cursor;

import cn.talnerex.phonewo.model.EndpointPair;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.DynamicEmojiTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads every row of TDynamicEmoji, the latest use first. emojis stays empty when the table
 * cannot be had.
 */
class RecentEmojiQuery implements Loadable {

	final List<EndpointPair> emojis = new ArrayList<EndpointPair>();

	@Override
	public void load(DatabaseTableAdapter table) {
		Cursor cursor = table.query(null, null, null, null, null, "insert_dt DESC");
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				emojis.add(DynamicEmojiTable.fromCursor(cursor));
			}
		} finally {
			cursor.close();
		}
	}

	@Override
	public void load() {
	}
}
