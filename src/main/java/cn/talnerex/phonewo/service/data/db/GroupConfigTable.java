/*
 * Writes TGroupConfig rows from GroupConfig objects. toContentValues sets group_id and both flag
 * columns, and insertGroupConfig stores them as a new row, which GroupConfigQuery's setters need
 * before they can change anything.
 */
package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.GroupConfig;

/**
 * 直接获得群聊配置表数据库 
 *
 */
public class GroupConfigTable extends DatabaseTableAdapter {
	
	protected GroupConfigTable(SQLiteDatabase database) {
		super(database);
	}

	@Override
	public String getTableName() {
		return "TGroupConfig";
	}

	
	/**
	 * 设置GroupConfig内容值
	 */
	public static ContentValues toContentValues(GroupConfig groupConfig){
		
		ContentValues values=new ContentValues();
		values.put("group_id", groupConfig.getGroupId());
		values.put("dot_tip_state", groupConfig.getDotTipState());
		values.put("dot_apply_state", groupConfig.getDotApplyState());
		return values;
	}
	
	
	/**
	 * 群聊配置表插入数据
	 */
	public boolean insertGroupConfig(GroupConfig groupConfig){
	
	    return insert(null, toContentValues(groupConfig));
	}

}
