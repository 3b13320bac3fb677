/*
 * Maps PNContact objects to and from rows of the contact table and supplies the table name to
 * DatabaseTableAdapter, whose insert and delete helpers it wraps.
 */
package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.PNContact;

public class ContactTableAdapter extends DatabaseTableAdapter{

    protected ContactTableAdapter(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public String getTableName() {
        return ContactColumns.TABLE_NAME;
    }


    /**
     * Leaves _ID out, so the database assigns it on insert.
     */
    public static ContentValues toContentValues(PNContact contact){
        ContentValues cv = new ContentValues();
        cv.put(ContactColumns.SYS_ID, contact.getSysId());
        cv.put(ContactColumns.NAME, contact.getName());
        cv.put(ContactColumns.PHONE_NUMBER, contact.getPhoneNumber());
        cv.put(ContactColumns.TYPE, contact.getType());
        cv.put(ContactColumns.USER_ID, contact.getUserId());
        cv.put(ContactColumns.PID, contact.getPid());
        cv.put(ContactColumns.SORT_KEY, contact.getSortKey());
        return cv;
    }

    /**
     * Reads by position and skips _ID at index 0, so the cursor must follow ContactColumns.COLUMNS
     * order, as queries projecting COLUMNS do.
     */
    public static PNContact fromCursor(Cursor cursor){
        PNContact contact = new PNContact();
        contact.setSysId(cursor.getInt(1));
        contact.setName(cursor.getString(2));
        contact.setPhoneNumber(cursor.getString(3));
        contact.setType(cursor.getInt(4));
        contact.setUserId(cursor.getInt(5));
        contact.setPid(cursor.getInt(6));
        contact.setSortKey(cursor.getString(7));
        return contact;
    }

    public boolean insertContact(PNContact contact){
        return insert(null, toContentValues(contact));
    }

    public boolean deleteByType(int type){
        // The type is concatenated as an int; returns true when at least one row was removed.
        return delete(ContactColumns.TYPE + " = " + type, null) > 0;
    }

}
