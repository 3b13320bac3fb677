/*
 * Writes HttpOperation records to THttpOperation under the columns url, flag, filepath and assist,
 * and removes them in bulk by flag value.
 */
package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.HttpOperation;

public class HttpOperationTable extends DatabaseTableAdapter {

	protected HttpOperationTable(SQLiteDatabase database) {
		super(database);
	}

	@Override
	public String getTableName() {
		return "THttpOperation";
	}
	
	public static ContentValues toContentValues(HttpOperation httpOperation){
		ContentValues values = new ContentValues();
		values.put("url", httpOperation.getUrl());
		values.put("flag", httpOperation.getFlag());
		values.put("filepath", httpOperation.getFilePath());
		values.put("assist", httpOperation.getAssist());
		return values;
	}
	
	public boolean insertHttpOperation(HttpOperation httpOperation) {
		return insert(null, toContentValues(httpOperation));
	}
	
	/**
	 * Removes every row with this flag; true when at least one was removed, false when none
	 * matched.
	 */
	public boolean deleteByFlag(int flag){
		return delete("flag = "+flag, null) > 0;
	}

}
