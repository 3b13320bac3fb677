/*
 * Reads and writes group chat messages in the TPNMessageGroup table, and turns rows into PNMessage
 * objects with the inherited row mapper. Inserts and deletes keep the per-row need_show_date flag
 * consistent. Insert sets the flag from the time since the group's latest flagged message. The
 * overridden delete hands a flag on to the next row before it removes a flagged one, and every
 * removing method except deleteAll goes through that override. Methods that return a Cursor leave
 * closing it to the caller; the others close their own cursors.
 */
package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.utils.CursorUtils;
import cn.talnerex.phonewo.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupMessageDao extends GroupMessageTableAdapter {
    protected GroupMessageDao(SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase);
    }

    /**
     * Returns every row of one group, oldest first, with the id bound as a parameter; the caller
     * must close the cursor, for example by passing it to toMessageList.
     */
    public Cursor queryByGroupId(String id) {
        String sql = GroupMessageColumns.GROUPID + " = ?";
        return query(GroupMessageColumns.columns, sql, new String[]{String.valueOf(id)}, null, null, GroupMessageColumns.TIME_STAMP + " ASC");
    }

    /**
     * Returns at most the three newest rows of the group, newest first, so a list built from it
     * runs backwards in time.
     */
    public Cursor queryRecentByGroupId(String id) {
        return queryWithLimit(GroupMessageColumns.columns,
                GroupMessageColumns.GROUPID + " = ?",
                new String[]{id},
                null, null,
                GroupMessageColumns.TIME_STAMP + " DESC",
                "3");
    }

    /**
     * Maps each row from the cursor's current position onward and closes the cursor even when
     * mapping throws; an empty cursor gives an empty list.
     */
    public static List<PNMessage> toMessageList(Cursor cursor) {
        List<PNMessage> msgList = new ArrayList<PNMessage>();
        try {
            while (cursor.moveToNext()) {
                PNMessage msg = fromCursor(cursor);
                msgList.add(msg);
            }
        } finally {
            CursorUtils.close(cursor);
        }
        return msgList;
    }

    /**
     * Finds the highest seq_id across the whole table, not per group, by sorting descending with a
     * limit of one; an empty table or a missing cursor gives 0.
     */
    public int getMaxSeqId() {
        int maxSeqid = 0;
        Cursor cursor = queryWithLimit(GroupMessageColumns.columns, null, null, null, null, GroupMessageColumns.SEQID + " DESC", "1");
        if (null != cursor) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    // Index 2 is seq_id only because of its position in
                    // GroupMessageColumns.columns.
                    maxSeqid = cursor.getInt(2);
                }
            }
            cursor.close();
        }
        return maxSeqid;
    }

    /**
     * Matches an outgoing row (direction 1) of group toid by int_id and seq_id, and writes the new
     * state together with the same seq_id it matched on. intId and seqid are concatenated into the
     * SQL, while toid is bound. Returns true when at least one row changed.
     */
    public boolean updateSendState(String toid, int seqid, int intId, short sendstate) {
        ContentValues cv = new ContentValues();
        cv.put(GroupMessageColumns.SEQID, seqid);
        cv.put(GroupMessageColumns.STATE, sendstate);
        int count = update(cv, GroupMessageColumns.GROUPID + " = ? AND " + GroupMessageColumns.INTID + " = " + intId + " AND " + GroupMessageColumns.DIRECTION + " = 1 AND " + GroupMessageColumns.SEQID + " = " + seqid,
                new String[]{String.valueOf(toid)});
        boolean ret = count > 0;
        return ret;
    }

    /**
     * Moves outgoing rows with this seq_id from state 0 to -1, in any group. Rows in another state
     * are left alone, so a second call changes nothing. Returns the number of rows changed.
     */
    public int markFailed(int seqid) {
        ContentValues cv = new ContentValues();
        cv.put(GroupMessageColumns.STATE, (short) -1);
        int count = update(cv, GroupMessageColumns.STATE + " = 0 AND " + GroupMessageColumns.SEQID + " = " + seqid + " AND " + GroupMessageColumns.DIRECTION + " = 1", null);
        return count;
    }

    /**
     * Calls the base delete directly, so no need_show_date flag is handed on. Returns false when
     * the table was already empty or when an exception was caught and printed.
     */
    @Override
    public boolean deleteAll() {
        boolean ret = false;
        try {
            int count = super.delete(null, null);
            if (count > 0) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Before the matched rows are removed, each one whose need_show_date flag is set passes that
     * flag to the row with the next higher _id in the table, whatever that row's group. For
     * example, deleting flagged row 5 while rows 6 and 7 exist sets the flag on row 6. These
     * updates must run before the base delete, because they read the matched rows.
     */
    @Override
    public int delete(String where, String[] whereArgs) {
        Cursor cursor = query(GroupMessageColumns.columns, where, whereArgs, null, null, null);
        try {
            final ContentValues cv = new ContentValues();
            cv.put(GroupMessageColumns.NEED_SHOW_DATE, (short) 1);
            while (cursor.moveToNext()) {
                PNMessage message = fromCursor(cursor);
                if (message == null) {
                    continue;
                }

                // Pass the date flag on to the row that follows the deleted one
                if (message.needShowDate()) {
                    // Index 0 is _id in the projection; it is concatenated into the subquery as a
                    // number.
                    int id = cursor.getInt(0);
                    String conditionWhere = "_id = (SELECT _id FROM TPNMessageGroup" +
                            " WHERE _id > " + id + " ORDER BY _id LIMIT 1)";
                    update(cv, conditionWhere, null);
                }

            }
        } finally {
            CursorUtils.close(cursor);
        }

        return super.delete(where, whereArgs);
    }

    /**
     * Returns the newest row of the group whose need_show_date is 1, or null when there is none;
     * the table name is written out here rather than taken from getTableName.
     */
    public PNMessage getLatestDateMessage(String groupId) {
        PNMessage message = null;
        String sql = "select * from TPNMessageGroup where " + GroupMessageColumns.GROUPID + " = ? AND " + GroupMessageColumns.NEED_SHOW_DATE + " = 1 order by " + GroupMessageColumns.TIME_STAMP + " desc limit 1";
        Cursor cursor = rawQuery(sql, new String[]{String.valueOf(groupId)});
        try {
            if (cursor.moveToNext()) {
                message = fromCursor(cursor);
            }
        } finally {
            CursorUtils.close(cursor);
        }

        return message;
    }

    // A date is shown when no dated message exists yet or the last one is at least three minutes away
    public boolean shouldShowDate(PNMessage message) {
        boolean ret = false;
        // Media type -10001 never gets the flag, and no lookup is made for it.
        if (message.getMediaType() == -10001) {
            return false;
        }
        PNMessage obj = getLatestDateMessage(message.getGroupId());
        if (obj == null) {
            ret = true;
        } else  {
            long timestamp1 = message.getTimeStamp();

            long timestamp2 = obj.getTimeStamp();

            // 180000 ms is three minutes. If the interval reported by TimeUtils is 100000, the
            // flag stays off; if it is 200000, the flag is set.
            if (TimeUtils.getIntervalMillis(timestamp1, timestamp2) < 180000L) {
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Sets need_show_date before writing, so the flag is stored with the row; the lookup runs
     * before the new row is in the table.
     */
    @Override
    public boolean insert(PNMessage message) {

        message.setNeedShowDate(shouldShowDate(message));

        return super.insert(message);
    }

    /**
     * Returns the group's rows with short_message_type 101 and media_type 2, oldest first, with
     * all three values bound; the caller must close the cursor.
     */
    public Cursor queryAudioByGroupId(String groupId){
        String sql = "select * from " + getTableName() + " where " + GroupMessageColumns.GROUPID + " = ?" + " AND " + GroupMessageColumns.SHORTMESSAGETYPE + " = ?" + " AND " + GroupMessageColumns.MEDIATYPE + " = ?"  + " ORDER BY " + GroupMessageColumns.TIME_STAMP + " ASC";
        String[] selectionArgs = {groupId, String.valueOf(101), String.valueOf(2)};
        return rawQuery(sql, selectionArgs);
    }

    /**
     * Writes sms_id, time_stamp and state to the row matched by group and seq_id. Because the test
     * is >= 0, it also returns true when no row matched.
     */
    public boolean updateSendResult(PNMessage message){
        ContentValues cv = new ContentValues();
        cv.put(GroupMessageColumns.SMSID, message.getSmsId());
        cv.put(GroupMessageColumns.TIME_STAMP, message.getTimeStamp());
        cv.put(GroupMessageColumns.STATE, message.getState());
        String whereClause = GroupMessageColumns.GROUPID + " = ?" + " AND " + GroupMessageColumns.SEQID + " = ?";
        String[] whereArgs = {message.getGroupId(), String.valueOf(message.getSeqId())};
        return update(cv, whereClause, whereArgs) >= 0;
    }

    /**
     * Binds the int group id as its decimal string and returns the first matching row or null.
     */
    public PNMessage findByGroupAndSeq(int groupId, int seqId){
        PNMessage message = null;
        String whereClause = GroupMessageColumns.GROUPID + " = ?" + " AND " + GroupMessageColumns.SEQID + " = ?";
        String[] whereArgs = {String.valueOf(groupId), String.valueOf(seqId)};
        Cursor cursor = query(GroupMessageColumns.columns, whereClause, whereArgs, null, null, null);
        try {
            if (cursor.moveToNext()){
                message = fromCursor(cursor);
            }
        } finally {
            CursorUtils.close(cursor);
        }

        return message;
    }

    /**
     * Overwrites every mapped column, including need_show_date and un_read_count_state, with the
     * message's current values; returns true when a row changed.
     */
    public boolean update(PNMessage message){
        ContentValues cv = toContentValues(message);
        String whereClause = GroupMessageColumns.GROUPID + " = ?" + " AND " + GroupMessageColumns.SEQID + " = ?";
        String[] whereArgs = {message.getGroupId(), String.valueOf(message.getSeqId())};
        return update(cv, whereClause, whereArgs) > 0;
    }

    public boolean updateStateBySmsId(String groupId, long smsId, int state){
        ContentValues cv = new ContentValues();
        cv.put(GroupMessageColumns.STATE, state);
        String whereClause = GroupMessageColumns.GROUPID + " = ?" + " AND " + GroupMessageColumns.SMSID + " = ?";
        String[] whereArgs = {groupId, String.valueOf(smsId)};
        return update(cv, whereClause, whereArgs) > 0;
    }

    /**
     * Projects only seq_id because the rows are only counted; any exception while counting is
     * swallowed and reads as false.
     */
    public boolean existsBySeq(PNMessage message){
        boolean result = false;
        String whereClause = GroupMessageColumns.GROUPID + " = ?" + " AND " + GroupMessageColumns.SEQID + " = ?";
        String[] whereArgs = {message.getGroupId(), String.valueOf(message.getSeqId())};
        final String[] columns = new String[]{GroupMessageColumns.SEQID};
        Cursor cursor = query(columns, whereClause, whereArgs, null, null, null);
        try {
            result = cursor.getCount() > 0;
        } catch (Exception e){
        } finally {
            CursorUtils.close(cursor);
        }
        return result;
    }

    /**
     * The same check as existsBySeq, keyed on group and sms_id.
     */
    public boolean existsBySmsId(PNMessage message){
        boolean result = false;
        final String[] columns = new String[]{GroupMessageColumns.SMSID};
        String whereClause = GroupMessageColumns.GROUPID + " = ?" + " AND " + GroupMessageColumns.SMSID + " = ?";
        String[] whereArgs = {message.getGroupId(), String.valueOf(message.getSmsId())};
        Cursor cursor = query(columns, whereClause, whereArgs, null, null ,null);
        try {
            result = cursor.getCount() > 0;
        } catch (Exception e){
        } finally {
            CursorUtils.close(cursor);
        }

        return result;
    }

    /**
     * Goes through the overridden delete, so a removed row's need_show_date flag moves to the next
     * row.
     */
    public boolean deleteBySmsId(PNMessage message){
        String whereClause = GroupMessageColumns.GROUPID + " = ?" + " AND " + GroupMessageColumns.SMSID + " = ?";
        String[] whereArgs = {message.getGroupId(), String.valueOf(message.getSmsId())};
        return delete(whereClause, whereArgs) > 0;
    }

    public PNMessage findByVoicePath(String voicePath) {
        PNMessage message = null;
        String whereClause = GroupMessageColumns.VOICEFILEPATH + " = ?";
        Cursor cursor = query(GroupMessageColumns.columns, whereClause, new String[]{String.valueOf(voicePath)},null,null,null);
        try {
            if (cursor.moveToFirst()) {
                message = fromCursor(cursor);
            }
        } finally {
            CursorUtils.close(cursor);
        }
        return message;
    }

    /**
     * Sets un_read_count_state to 1 on every row of the group, which drops them all from
     * countUnread.
     */
    public void markGroupRead(String groupId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(GroupMessageColumns.UNREADCOUNTSTATE, (short) 1);
        String whereClause = GroupMessageColumns.GROUPID + " = ?";
        update(contentValues, whereClause, new String[]{String.valueOf(groupId)});
    }

    /**
     * Counts the group's rows whose un_read_count_state is still 0; the finally block closes the
     * cursor even though the return happens inside try.
     */
    public int countUnread(String groupId) {
        String whereClause = GroupMessageColumns.GROUPID + " = ?" + " and " + GroupMessageColumns.UNREADCOUNTSTATE
                + " = 0";
        Cursor cursor = query(GroupMessageColumns.columns, whereClause, new String[]{String.valueOf(groupId)} ,null,null,null);
        try {
            return cursor.getCount();
        } finally {
            CursorUtils.close(cursor);
        }
    }

    /**
     * Deletes a whole group through the overridden delete, so its flags may move to rows with a
     * higher _id in other groups.
     */
    public boolean deleteByGroupId(String groupId) {
        String whereClause = GroupMessageColumns.GROUPID + " = ?";
        return delete(whereClause, new String[]{String.valueOf(groupId)}) > 0;
    }

    /**
     * Returns the earliest row of the group after currentStamp that has media_type 1, direction 0,
     * short_message_type 101 and any state but 3, or null. currentStamp is concatenated as a
     * number, while the group id is bound.
     */
    public PNMessage findIncomingVoiceAfter(String groupId, long currentStamp){
        PNMessage message = null;
        String whereClause = GroupMessageColumns.GROUPID + " = ?" + " AND "
                + GroupMessageColumns.MEDIATYPE + " = 1 AND "
                + GroupMessageColumns.DIRECTION + " = 0 AND "
                + GroupMessageColumns.STATE + " <> 3 AND "
                + GroupMessageColumns.SHORTMESSAGETYPE + " = 101 AND "
                + GroupMessageColumns.TIME_STAMP + " > " + currentStamp;

        Cursor cursor = query(GroupMessageColumns.columns, whereClause, new String[]{String.valueOf(groupId)},null,null, GroupMessageColumns.TIME_STAMP + " ASC");
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0 && cursor.moveToFirst()){
                    message = fromCursor(cursor);
                }
            } finally {
                CursorUtils.close(cursor);
            }
        }

        return message;
    }
}
