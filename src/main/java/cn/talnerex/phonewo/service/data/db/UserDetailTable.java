/*
 * Maps UserDetail objects to and from TUserDetail rows keyed by user_id, with insert, load, delete
 * and an existence check. toContentValues follows UserDetailColumns by name and fromCursor follows
 * it by position. A query must therefore project UserDetailColumns.COLUMNS for fromCursor to fill
 * the right fields. Lookups build the user_id clause by concatenating the int.
 */
package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.UserDetail;

public class UserDetailTable extends DatabaseTableAdapter {
    protected UserDetailTable(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public String getTableName() {
        return "TUserDetail";
    }

    /**
     * All thirty columns are written, user_id included. ContentValues is keyed by name, so the
     * order of the put calls does not matter here.
     */
    public static ContentValues toContentValues(UserDetail userDetail) {
        ContentValues values = new ContentValues();
        values.put(UserDetailColumns.USER_ID, userDetail.getUserId());
        values.put(UserDetailColumns.AVATAR, userDetail.getAvatar());
        values.put(UserDetailColumns.BIRTHDAY, userDetail.getBirthday());
        values.put(UserDetailColumns.CLIENT_VERSION, userDetail.getClientVersion());
        values.put(UserDetailColumns.GENDER, userDetail.getGender());
        values.put(UserDetailColumns.NET_STATUS, userDetail.getNetStatus());
        values.put(UserDetailColumns.ONLINE_STATUS, userDetail.getOnlineStatus());
        values.put(UserDetailColumns.DEVICE_TYPE, userDetail.getDeviceType());
        values.put(UserDetailColumns.SWITCH_FLAG, userDetail.getSwitchFlag());
        values.put(UserDetailColumns.TOKEN, userDetail.getToken());
        values.put(UserDetailColumns.PRODUCT_ID, userDetail.getProductId());
        values.put(UserDetailColumns.NAME, userDetail.getName());
        values.put(UserDetailColumns.ADDRESS, userDetail.getAddress());
        values.put(UserDetailColumns.COMPANY, userDetail.getCompany());
        values.put(UserDetailColumns.DUTY, userDetail.getDuty());
        values.put(UserDetailColumns.EMAIL, userDetail.getEmail());
        values.put(UserDetailColumns.QQ, userDetail.getQq());
        values.put(UserDetailColumns.RR, userDetail.getRr());
        values.put(UserDetailColumns.SINA, userDetail.getSina());
        values.put(UserDetailColumns.SIGNATURE, userDetail.getSignature());
        values.put(UserDetailColumns.TEL, userDetail.getTel());
        values.put(UserDetailColumns.LOCATION, userDetail.getLocation());
        values.put(UserDetailColumns.LOGIN_TIME, userDetail.getLoginTime());
        values.put(UserDetailColumns.LEVEL, userDetail.getLevel());
        values.put(UserDetailColumns.STAR_LEVEL, userDetail.getStarLevel());
        values.put(UserDetailColumns.SCH, userDetail.getSch());
        values.put(UserDetailColumns.OFTEN, userDetail.getOften());
        values.put(UserDetailColumns.LIKE, userDetail.getLike());
        values.put(UserDetailColumns.SEXU, userDetail.getSexu());
        values.put(UserDetailColumns.EP, userDetail.getEp());

        return values;
    }

    /**
     * Requires the cursor to be on a row, with positions exactly as in UserDetailColumns.COLUMNS.
     * A projection missing one column shifts every later field: without avatar, birthday would be
     * read into setAvatar and tel would land one field early.
     */
    public static UserDetail fromCursor(Cursor cursor) {
        UserDetail userDetail = new UserDetail();
        userDetail.setUserId(cursor.getInt(0));
        userDetail.setAvatar(cursor.getInt(1));
        userDetail.setBirthday(cursor.getInt(2));
        userDetail.setClientVersion(cursor.getInt(3));
        userDetail.setGender(cursor.getInt(4));
        userDetail.setNetStatus(cursor.getInt(5));
        userDetail.setOnlineStatus(cursor.getInt(6));
        userDetail.setDeviceType(cursor.getInt(7));
        userDetail.setSwitchFlag(cursor.getInt(8));
        userDetail.setToken(cursor.getInt(9));
        userDetail.setProductId(cursor.getInt(10));
        userDetail.setName(cursor.getString(11));
        userDetail.setAddress(cursor.getString(12));
        userDetail.setCompany(cursor.getString(13));
        userDetail.setDuty(cursor.getString(14));
        userDetail.setEmail(cursor.getString(15));
        userDetail.setQq(cursor.getString(16));
        userDetail.setRr(cursor.getString(17));
        userDetail.setSina(cursor.getString(18));
        userDetail.setSignature(cursor.getString(19));
        userDetail.setTel(cursor.getString(20));
        userDetail.setLocation(cursor.getString(21));
        userDetail.setLoginTime(cursor.getLong(22));
        userDetail.setLevel(cursor.getInt(23));
        userDetail.setStarLevel(cursor.getInt(24));
        userDetail.setSch(cursor.getString(25));
        userDetail.setOften(cursor.getString(26));
        userDetail.setLike(cursor.getString(27));
        userDetail.setSexu(cursor.getInt(28));
        userDetail.setEp(cursor.getInt(29));
        return userDetail;
    }

    /**
     * _id is not set, so the row id comes from the database. The result comes from the inherited
     * insert.
     */
    public boolean insert(UserDetail userDetail) {
        return super.insert((String) null, toContentValues(userDetail));
    }

    /**
     * Returns the first row for the id, or null when the cursor is null or empty. There is no
     * ORDER BY, so which row wins among duplicates is not fixed.
     */
    public UserDetail loadByUserId(int userId) {
        StringBuilder whereClause = new StringBuilder();
        whereClause.append(UserDetailColumns.USER_ID).append(" = ").append(userId);

        Cursor cursor = query(UserDetailColumns.COLUMNS, whereClause.toString(), null, null, null, null);
        UserDetail userDetail = null;

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    userDetail = fromCursor(cursor);
                }
            }

            // Closed whether or not a row was found.
            cursor.close();
        }

        return userDetail;
    }

    /**
     * Removes every row with that user id. Returns false when nothing matched.
     */
    public boolean deleteByUserId(int userId) {
        int count = delete(UserDetailColumns.USER_ID + " = " + userId, null);
        return count > 0;
    }

    /**
     * Projects only user_id, because only the row count is needed. Returns true when at least one
     * row matches.
     */
    public boolean existsByUserId(int userId) {
        try {
            StringBuilder whereClause = new StringBuilder();
            whereClause.append(UserDetailColumns.USER_ID).append(" = ").append(userId);

            Cursor cursor = query(new String[]{UserDetailColumns.USER_ID}, whereClause.toString(), null, null, null, null);

            if (cursor != null) {
                boolean ex = cursor.getCount() > 0;
                cursor.close();
                return ex;
            }
        } catch (Exception e) {
            // a failed lookup counts as not existing
        }
        // Reached for a null cursor or after a caught exception.
        return false;
    }

}
