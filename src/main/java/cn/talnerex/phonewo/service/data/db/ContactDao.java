/*
 * Queries and updates the contact table on a SQLiteDatabase handed in by the caller, using
 * ContactTableAdapter for row mapping and the inherited query, update, delete and insert helpers.
 * Several lookups filter on the type column: type 1 rows feed the friend and search cursors, and
 * type 0 rows feed getPhoneSuffixes. Methods returning a PNContact, String, boolean or list close
 * their cursors themselves. Methods returning a Cursor leave closing to the caller. saveContacts
 * is the one method here that opens its own transaction.
 */
package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.PNContact;
import cn.talnerex.phonewo.utils.CursorUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactDao extends ContactTableAdapter {

    protected ContactDao(SQLiteDatabase database) {
        super(database);
    }


    /**
     * The inner query folds rows identical in name, phone_number and type into one row. The outer
     * query then keeps only name and number pairs left with a single row, that is, pairs seen
     * under one type. Example: (A,123,0) plus (A,123,1) drops out, while two (A,123,1) rows come
     * back once. Returns null if the query fails and an empty list when nothing matches. Rows map
     * through fromCursor, so the table's column order must match ContactColumns.COLUMNS.
     */
    public List<PNContact> getUniqueContacts() {
        String sql = "select * from ( SELECT * FROM " + this.getTableName() + " group by name,phone_number,type ) e group by e.name,e.phone_number having count(1) = 1  ORDER BY phone_number";
        List<PNContact> ret = new ArrayList<PNContact>();
        Cursor c = null;
        try {
            c = database.rawQuery(sql, null);
            while (c.moveToNext()) {
                ret.add(ContactTableAdapter.fromCursor(c));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ret;
    }

    /**
     * Before each insert, the passed contact object gets its sort key from PinyinUtils and the
     * given type written onto it. Any exception returns false. Because setTransactionSuccessful
     * was never reached, endTransaction then rolls back every insert and the optional deleteAll as
     * well.
     */
    public boolean saveContacts(List<PNContact> list, boolean deleteAll, int type) {
        try{
            database.beginTransaction();
            if(deleteAll){
                deleteAll();
            }
            for(PNContact contact : list){
                contact.setSortKey(PinyinUtils.getSortKey(contact.getName()));
                contact.setType(type);
                insertContact(contact);
            }
            // Marking success before the return lets the finally block's endTransaction commit.
            database.setTransactionSuccessful();
            return true;
        }catch (Exception e){
            return false;
        }finally {
            database.endTransaction();
        }
    }


    /**
     * Marks every contact with the sync type that the next upload sends. Type 1 is a contact of
     * the phone book, which the contacts tab lists: a full sync uploads all of them again.
     */
    public int setSyncState(int type) {
        // A null selection updates every row; the number of changed rows is returned.
        ContentValues values = new ContentValues();
        values.put(ContactColumns.TYPE, type);
        return update(values, null, null);
    }

    /**
     * The server holds the uploaded contacts; they stay listed as the phone book's (type 1).
     */
    public int confirmSyncState() {
        return setSyncState(1);
    }

    public List<PNContact> queryAll() {
        List<PNContact> ret = new ArrayList<PNContact>();
        // No selection is given, so every row of every type is returned; the cursor is closed even
        // if mapping throws.
        Cursor cursor = query(ContactColumns.COLUMNS, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                ret.add(fromCursor(cursor));
            }
        } finally {
            CursorUtils.close(cursor);
        }
        return ret;
    }

    public String getNameByPhone(String phoneNumber)
    {
        // The leading % makes this a suffix match, so 13800001111 also finds +8613800001111. Only
        // the first matching row's name is returned, or null when there is no match.
        Cursor cursor = query(ContactColumns.COLUMNS,
                "phone_number LIKE ?",
                new String[]{"%" + phoneNumber}, null, null, null);
        try{
            String name = null;
            if(cursor.moveToNext())
            {
                name = fromCursor(cursor).getName();
            }
            return name;
        }finally {
            CursorUtils.close(cursor);
        }
    }

    public String getPhoneSuffixes() {
        // Takes the last character of each type 0 phone number in phone_number order, joins them
        // with GROUP_CONCAT and strips the commas. Example: 1391 and 1882 give "12". The constant
        // ID makes the outer GROUP BY collapse everything into one row. With no type 0 rows there
        // is no row, and a failed query is caught, so both cases return an empty string.
        String sql = "SELECT REPLACE(GROUP_CONCAT(E.PHONE_NUM),',','')" +
                "FROM ( " +
                "SELECT 1 AS ID,SUBSTR(phone_number,LENGTH(phone_number),1) AS PHONE_NUM " +
                "FROM TPNContact" +
                " where type = 0" +
                " ORDER BY phone_number) E " +
                "GROUP BY ID ";
        Cursor cursor = null;
        String ret = "";
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                ret = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = "";
        } finally {
            CursorUtils.close(cursor);
        }
        return ret;
    }

    /**
     * Writes userId and localKey onto rows with this number whose pid is below localKey, so pid
     * only grows. Example: with pid 5, localKey 7 updates the row and localKey 3 changes nothing.
     * Returns true when at least one row changed.
     */
    public boolean updateContactByPhone(int userId, int localKey, String phoneNumber)
    {
        ContentValues values = new ContentValues();
        values.put(ContactColumns.USER_ID, userId);
        values.put(ContactColumns.PID, localKey);
        return update(values,
                ContactColumns.PHONE_NUMBER + " = ? and " + ContactColumns.PID + " < " + localKey,
                new String[]{String.valueOf(phoneNumber)}) > 0;
    }


    public Cursor getFriendsCursor()
    {
        // Returns type 1 rows ordered by sort key; the caller owns the cursor and must close it.
        return query(ContactColumns.COLUMNS,
                ContactColumns.TYPE + " = ? ",
                new String[]{String.valueOf(1)}
                , null, null, ContactColumns.SORT_KEY);

    }


    /**
     * 通过所有字母搜索
     *
     */
    public Cursor searchBySortKey(String originSearch)
    {
        // Builds a LIKE pattern with % around every character, so the letters must appear in order
        // but need not be adjacent: "ab" becomes %A%B%. Apostrophes are skipped because the
        // pattern is spliced inside single quotes in the SQL. Empty input gives %%, which matches
        // every type 1 row.
        String search = originSearch.toUpperCase(Locale.getDefault());
        StringBuffer queryTerm = new StringBuffer();
        queryTerm.append('%');
        int length = search.length();
        if(length > 0)
        {
            for (int i = 0; i < length; i ++)
            {
                if(search.charAt(i) != '\'')
                {
                    queryTerm.append(search.charAt(i));
                    queryTerm.append('%');
                }
            }
        }
        else
        {
            queryTerm.append('%');
        }

        return query(ContactColumns.COLUMNS,
                ContactColumns.TYPE  + " = ? AND " + ContactColumns.SORT_KEY + " LIKE '" + queryTerm.toString() + "'",
                new String[]{String.valueOf(1)}
                , null, null, ContactColumns.SORT_KEY);
    }

    public PNContact getContactByUserId(int userId) {
        PNContact contact = null;
        String whereClause = ContactColumns.USER_ID + " = ?";
        String[] args = new String[]{String.valueOf(userId)};
        // Only the first row with this user id is mapped; the result is null when there is none.
        Cursor cursor = query(ContactColumns.COLUMNS, whereClause, args, null, null, null);
        try {
            if (cursor != null && cursor.moveToNext()) {
                contact = fromCursor(cursor);
            }
            return contact;
        } finally {
            CursorUtils.close(cursor);
        }
    }


    public Cursor searchContacts(String search) {
        // Aliases phone_number as tel and adds constant date, direction and duration columns of 0.
        // A type 1 row matches when the search text appears anywhere in its number or sort key.
        // The caller must close the returned cursor.
        String sql = "SELECT b._id, b." + ContactColumns.PHONE_NUMBER + " AS tel, b.user_id, b.name, 0 AS date, 0 AS direction, 0 AS duration, b.sort_key FROM " + this.getTableName() + " b where type = 1 AND (" +
                "tel LIKE ?" +
                " OR b.sort_key LIKE ?" +
                ") ORDER BY sort_key";
        return rawQuery(sql, new String[]{"%" + search + "%", "%" + search + "%"});
    }


    public boolean deleteBySysId(int sysId) {
        // Returns true if any row with this sys id was removed.
        return delete(ContactColumns.SYS_ID + " = " + sysId, null) > 0;
    }


    public PNContact getContactByPhone(String phoneNumber) {
        // The stored number must carry the +86 prefix exactly, and only type 1 rows match. Compare
        // hasFriendPhone, which matches the number as given.
        phoneNumber = "+86" + phoneNumber;
        PNContact contact = null;
        String whereClause = ContactColumns.PHONE_NUMBER + " = ? and " + ContactColumns.TYPE + " = ?";
        String[] args = new String[]{String.valueOf(phoneNumber), String.valueOf(1)};
        Cursor cursor = query(ContactColumns.COLUMNS, whereClause, args, null, null, null);
        try {
            if (cursor != null && cursor.moveToNext()) {
                contact = ContactDao.fromCursor(cursor);
            }
            return contact;
        } finally {
            CursorUtils.close(cursor);
        }
    }


    public boolean hasFriendPhone(String phoneNumber) {
        Cursor cursor = query(ContactColumns.COLUMNS,
                ContactColumns.TYPE + " = ? AND " + ContactColumns.PHONE_NUMBER + " = ?",
                new String[]{String.valueOf(1), String.valueOf(phoneNumber)}, null, null, null);
        try {
            // Existence is judged by row count alone; the matched rows are never read.
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
            return false;
        } finally {
            CursorUtils.close(cursor);
        }
    }

}
