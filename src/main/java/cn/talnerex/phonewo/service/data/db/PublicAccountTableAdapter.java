/*
 * Maps PublicAccountInfo objects to and from rows of the TPublicAccountInfo table, and adds single
 * inserts, a transactional bulk save and a lookup by account id. fromCursor reads by position, so
 * its cursor must use the PublicAccountColumns.columns projection, which is the one this class and
 * PublicAccountDao pass.
 */
package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.PublicAccountInfo;

import java.util.List;

public class PublicAccountTableAdapter extends DatabaseTableAdapter {

    protected PublicAccountTableAdapter(SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase);
    }

    /**
     * The table name is used by every inherited query and write.
     */
    @Override
    public String getTableName() {
        return "TPublicAccountInfo";
    }

    /**
     * Writes all eleven columns by name and leaves _id to the table.
     */
    public static ContentValues toContentValues(PublicAccountInfo publicAccountInfo) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(PublicAccountColumns.ACCOUNTID, publicAccountInfo.getAccountId());
        contentValues.put(PublicAccountColumns.AVATARSTATE, publicAccountInfo.getAvatarState());
        contentValues.put(PublicAccountColumns.LASTUPDDT, publicAccountInfo.getLastUpdateTime());
        contentValues.put(PublicAccountColumns.INSERTDT, publicAccountInfo.getInsertTime());
        contentValues.put(PublicAccountColumns.SUBSTATE, publicAccountInfo.getSubState());
        contentValues.put(PublicAccountColumns.ACCOUNTTYPE, publicAccountInfo.getAccountType());
        contentValues.put(PublicAccountColumns.CANCELSUBSTATE, publicAccountInfo.getCancelSubState());
        contentValues.put(PublicAccountColumns.REMINDSTATE, publicAccountInfo.getRemindState());
        contentValues.put(PublicAccountColumns.ACCOUNTNAME, publicAccountInfo.getAccountName());
        contentValues.put(PublicAccountColumns.ACCOUNTDESC, publicAccountInfo.getAccountDesc());
        contentValues.put(PublicAccountColumns.SORTKEY, publicAccountInfo.getSortKey());

        return contentValues;
    }

    /**
     * Indices 0 to 10 follow PublicAccountColumns.columns, which has no _id, unlike the message
     * mappers, where index 0 is skipped.
     */
    public static PublicAccountInfo fromCursor(Cursor cursor) {
        PublicAccountInfo publicAccountInfo = new PublicAccountInfo();

        publicAccountInfo.setAccountId(cursor.getInt(0));
        publicAccountInfo.setAvatarState(cursor.getInt(1));
        // The last update time is read through getLong, so full millisecond timestamps come back
        // intact.
        publicAccountInfo.setLastUpdateTime(cursor.getLong(2));
        publicAccountInfo.setInsertTime(cursor.getLong(3));
        publicAccountInfo.setSubState(cursor.getInt(4));
        publicAccountInfo.setAccountType(cursor.getInt(5));
        publicAccountInfo.setCancelSubState(cursor.getInt(6));
        publicAccountInfo.setRemindState(cursor.getInt(7));
        publicAccountInfo.setAccountName(cursor.getString(8));
        publicAccountInfo.setAccountDesc(cursor.getString(9));
        publicAccountInfo.setSortKey(cursor.getString(10));

        return publicAccountInfo;
    }

    public boolean insert(PublicAccountInfo publicAccountInfo) {
        return insert(null, toContentValues(publicAccountInfo));
    }

    /**
     * Runs the optional clear and every insert in one transaction. An exception returns false, and
     * because setTransactionSuccessful was not reached, endTransaction rolls everything back,
     * including the clear. An insert that reports failure without throwing is ignored, and the
     * rest still commit. With isDeleteAll true and an empty list, the table is simply emptied.
     */
    public boolean saveAll(List<PublicAccountInfo> publicAccountInfoList, boolean isDeleteAll) {

        try {
            database.beginTransaction();

            if (isDeleteAll){

                deleteAll();
            }

            for (PublicAccountInfo publicAccountInfo : publicAccountInfoList) {

                insert(publicAccountInfo);

            }

            database.setTransactionSuccessful();

        } catch (Exception e) {
            return false;

        } finally {

            database.endTransaction();
        }

        return true;
    }

    /**
     * accountId is concatenated into the selection; returns the first matching row, or null when
     * there is no match or no cursor.
     */
    public PublicAccountInfo findByAccountId(int accountId) {
        PublicAccountInfo publicAccountInfo = null;
        String selection = PublicAccountColumns.ACCOUNTID + " = " + accountId;
        Cursor cursor = query(PublicAccountColumns.columns, selection, null, null, null, null);
        if (null != cursor) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    publicAccountInfo = fromCursor(cursor);
                }
            }
            cursor.close();
        }

        return publicAccountInfo;
    }

}
