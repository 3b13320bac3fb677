/*
 * Receives the dynamic emoji table and replaces any earlier row with the same pack and name by a
 * fresh row stamped with the current time. The table therefore keeps the latest use of each emoji.
 */
package cn.talnerex.phonewo.adapter;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.DynamicEmojiTable;

class EmojiRecordCallback implements Loadable {
	final EmojiRecordTask task;

	EmojiRecordCallback(EmojiRecordTask task) {
		super();
		this.task = task;
	}

	@Override
	public void load(DatabaseTableAdapter table) {
		DynamicEmojiTable emojiTable = (DynamicEmojiTable) table;
		emojiTable.delete("pack = ? AND name = ?", new String[] {
				String.valueOf(task.emoji.getFirst()),
				String.valueOf(task.emoji.getSecond()) });
		task.emoji.setTime(System.currentTimeMillis());
		emojiTable.insert(task.emoji);
	}
	
	@Override
	public void load() {
		
	}
}
