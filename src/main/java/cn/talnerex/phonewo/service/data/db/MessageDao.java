/*
 * Adds message-table operations on top of MessageTableAdapter: state changes for sent and received
 * messages, lookups by assist text, and the need_show_date flag that decides whether a message
 * shows a date. insertMessage computes that flag from the latest flagged row before writing. The
 * delete override passes the flag on to the next row before removing rows, and on a MessageDao the
 * adapter's delete helpers reach it through virtual dispatch. deleteAll calls the superclass
 * directly and skips the override. Methods returning a Cursor leave closing to the caller.
 */
package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.utils.CursorUtils;
import cn.talnerex.phonewo.utils.TimeUtils;

public class MessageDao extends MessageTableAdapter {

    protected MessageDao(SQLiteDatabase database) {
        super(database);
    }


    public Cursor queryByGroupId(String groupId) {
        // Returns one group's rows in timestamp order; the caller closes the cursor.
        return query(MessageColumns.COLUMNS, MessageColumns.GROUP_ID + " = ?", new String[]{String.valueOf(groupId)}, null, null, MessageColumns.TIME_STAMP + " ASC");
    }

    public int getMaxSeqId() {
        Cursor cursor = null;
        int maxSeqId = 0;
        // Sorting by seq_id descending with limit 1 yields the largest value, read at index 2
        // (SEQ_ID in COLUMNS order). Returns 0 for an empty table.
        cursor = queryWithLimit(MessageColumns.COLUMNS, null, null, null, null, MessageColumns.SEQ_ID + " DESC", "1");
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                maxSeqId = cursor.getInt(2);
            }
            cursor.close();
        }
        return maxSeqId;
    }

    public boolean updateMessageState(int seqId, long smsId, int intId, byte state, int timeStamp) {
        ContentValues values = new ContentValues();
        values.put(MessageColumns.SEQ_ID, seqId);
        values.put(MessageColumns.SMS_ID, smsId);
        // The timestamp is overwritten only on a move to STATE_SEND_SERVER.
        if(state == MessageColumns.STATE_SEND_SERVER)
        {
            values.put(MessageColumns.TIME_STAMP, (long) timeStamp);
        }
        values.put(MessageColumns.STATE, state);
        // The STATE < state guard lets a row only advance. A row already at STATE_READ (3) is not
        // reset by a later STATE_SEND_SERVER (1) report, and the call then returns false.
        return update(values, MessageColumns.INT_ID + " = " + intId + " AND " + MessageColumns.DIRECTION + " = 1 AND " + MessageColumns.SEQ_ID + " = " + seqId + " AND " + MessageColumns.STATE + " < " + state, null) > 0;
    }

    public boolean updateStateBySeq(int seqId, int intId, short state) {
        ContentValues values = new ContentValues();
        values.put(MessageColumns.SEQ_ID, seqId);
        values.put(MessageColumns.STATE, state);
        // Unlike updateMessageState there is no ordering guard, so this call can lower a row's
        // state.
        return update(values, MessageColumns.INT_ID + " = " + intId + " AND " + MessageColumns.DIRECTION + " = 1 AND " + MessageColumns.SEQ_ID + " = " + seqId, null) > 0;
    }

    public boolean markIncomingRead(int intId, long smsId)
    {
        ContentValues values = new ContentValues();
        values.put(MessageColumns.STATE, (short) MessageColumns.STATE_READ);
        // Touches direction 0 rows only, matched by int_id and sms_id.
        return update(values, MessageColumns.INT_ID + " = " + intId + " AND " + MessageColumns.DIRECTION + " = 0 AND " + MessageColumns.SMS_ID + " = " + smsId, null) > 0;
    }

    public int markFailedBySeq(int seqId){
        ContentValues values = new ContentValues();
        values.put(MessageColumns.STATE, (short) MessageColumns.STATE_SEND_FAILED);
        // Only direction 1 rows still at STATE_SENDING change to STATE_SEND_FAILED; rows in any
        // other state keep it. Returns the count of changed rows.
        return update(values, MessageColumns.STATE + " = " + MessageColumns.STATE_SENDING + " AND " + MessageColumns.SEQ_ID + " = " + seqId + " AND " + MessageColumns.DIRECTION + " = 1", null);
    }

    public int markAllFailed(){
        ContentValues values = new ContentValues();
        values.put(MessageColumns.STATE, (short) MessageColumns.STATE_SEND_FAILED);
        // Applies the same rule as markFailedBySeq across every seq id.
        return update(values, MessageColumns.STATE + " = " + MessageColumns.STATE_SENDING + " AND " + MessageColumns.DIRECTION + " = 1", null);
    }

    public boolean hasAssistKey(String assist) {
        // Exact match on the assist value; only the row count is used.
        String sql = "select * from " + this.getTableName() + " where assist = ?";
        Cursor cursor = rawQuery(sql, new String[]{assist});
        try {
            if (cursor.getCount() > 0) {
                return true;
            }
            return false;
        } finally {
            CursorUtils.close(cursor);
        }
    }

    public boolean hasAssistMatch(String assist, int intId) {
        // Substring match on assist within one int_id. An exception thrown while counting is
        // printed and reported as false.
        String sql = "select * from " + MessageColumns.TABLE_NAME
                + " where int_id = " + intId + " AND assist LIKE ?";
        boolean exists = false;
        Cursor cursor = rawQuery(sql, new String[]{"%" + assist + "%"});
        try {
            if (cursor.getCount() > 0) {
                exists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.close(cursor);
        }
        return exists;
    }

    @Override
    public boolean deleteAll(){
        try {
            // Calls super.delete directly, so the need_show_date hand-over in delete below does
            // not run. Any exception is printed and returns false.
            return super.delete(null, null) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 如果删除了消息的时间戳，需要重置下一条信息的显示时间
     *
     */
    @Override
    public int delete(String where, String[] selectArgs) {
        // Before deleting, each matching row that shows a date passes need_show_date = 1 to the
        // row with the next higher _id in the whole table, not only its group. Example: deleting
        // _id 4 while it shows the date sets the flag on _id 5. If 5 is also being deleted it is
        // flagged and then removed. If 4 is the last row, the subquery finds nothing and no row
        // changes.
        Cursor cursor = query(MessageColumns.COLUMNS, where, selectArgs, null, null, null);
        try {
            ContentValues cv = new ContentValues();
            cv.put(MessageColumns.NEED_SHOW_DATE, (short) 1);
            while (cursor.moveToNext()) {
                final PNMessage message = fromCursor(cursor);
                if (message != null && message.needShowDate()) {
                    update(cv, MessageColumns._ID + " = (SELECT " + MessageColumns._ID + " FROM " + MessageColumns.TABLE_NAME + " WHERE " + MessageColumns._ID + " > " + cursor.getInt(0) + " ORDER BY " + MessageColumns._ID + " LIMIT 1)", null);
                }
            }
        } finally {
            CursorUtils.close(cursor);
        }
        // The delete runs after the cursor is closed, with the same where clause and arguments.
        return super.delete(where, selectArgs);
    }

    public PNMessage findLastShowDateMessage(int intId) {
        // Compares group_id with the int id and returns the newest flagged row by time_stamp, or
        // null when there is none.
        String sql = "select * from " + MessageColumns.TABLE_NAME + " where " + MessageColumns.GROUP_ID + " = " + intId + " AND " + MessageColumns.NEED_SHOW_DATE + " = 1 order by " + MessageColumns.TIME_STAMP + " desc limit 1";
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, null);
            if (cursor.moveToNext()) {
                return fromCursor(cursor);
            }
            return null;
        } finally {
            CursorUtils.close(cursor);
        }
    }

    /**
     * Media type -10001 never shows a date. Otherwise a date shows when no flagged message exists
     * yet for this conversation, or when TimeUtils reports at least 180000 ms (3 minutes) between
     * this message and the last flagged one. Example: 120000 ms gives false and 200000 ms gives
     * true.
     */
    public boolean needsShowDate(PNMessage current) {
        boolean needShowDate = true;
        if (current.getMediaType() != -10001) {
            PNMessage message = findLastShowDateMessage(current.getIntId());
            needShowDate = message == null;
            if (message != null) {
                final long diff = TimeUtils.getIntervalMillis(current.getTimeStamp(), message.getTimeStamp());
                needShowDate = diff >= 180000L;
            }
        } else {
            needShowDate = false;
        }
        return needShowDate;
    }

    @Override
    public boolean insertMessage(PNMessage message) {
        // 此处要注意顺序
        message.setNeedShowDate(needsShowDate(message));
        return super.insertMessage(message);
    }

    public boolean updateReceivedState(int intId, short state, long smsId, long time)
    {
        ContentValues values = new ContentValues();
        // Sets state and time on a received (direction 0) row matched by int_id and sms_id.
        values.put(MessageColumns.STATE, state);
        values.put(MessageColumns.TIME, time);
        return update(values, MessageColumns.INT_ID + " = " + intId + " AND " + MessageColumns.SMS_ID + " = " + smsId + " AND " + MessageColumns.DIRECTION + " = 0", null) > 0;
    }

    public boolean updateSentTime(int intId, short state, long smsId, long time)
    {
        ContentValues values = new ContentValues();
        // Writes only the time, on direction 1 rows matched by int_id and sms_id.
        values.put(MessageColumns.TIME, time);
        return update(values, MessageColumns.INT_ID + " = " + intId + " AND " + MessageColumns.SMS_ID + " = " + smsId + " AND " + MessageColumns.DIRECTION + " = 1", null) > 0;
    }


    public Cursor queryVoiceCursor(int intId) {
        String sql = "select * from " + MessageColumns.TABLE_NAME
                + " where int_id = ? AND short_message_type = ? AND "
                + MessageColumns.MEDIA_TYPE
                + " = ? ORDER BY time_stamp ASC";
        // Type 101 image messages in one conversation, oldest first: MEDIA_TYPE_VOICE holds 2, the
        // image media type.
        return rawQuery(sql, new String[] { String.valueOf(intId), String.valueOf(101), String.valueOf(MessageColumns.MEDIA_TYPE_VOICE) });
    }

    /**
     * 查询群聊界面的消息，去掉媒体类型为 -10001 的
     */
    public Cursor queryGroupMediaMessages(String intId) {
        // The cursor is ordered oldest first; the caller closes it.
        return query(MessageColumns.COLUMNS,
                MessageColumns.GROUP_ID + " = ? AND " + MessageColumns.MEDIA_TYPE + " <> -10001",
                new String[]{String.valueOf(intId)}, null, null,
                MessageColumns.TIME_STAMP +  " ASC");
    }


    public PNMessage findIncomingVoiceAfter(int intId, long timestamp) {
        Cursor cursor = null;
        // Returns the earliest message after the given timestamp within one int_id that has media
        // type 1, direction 0, short message type 101 and a state other than STATE_READ. Returns
        // null if there is none.
        cursor = query(MessageColumns.COLUMNS,
                MessageColumns.INT_ID + " = " + intId + " AND " + MessageColumns.MEDIA_TYPE + " = 1"
                        + " AND " + MessageColumns.DIRECTION + " = 0"
                        + " AND " + MessageColumns.STATE + " <> " + MessageColumns.STATE_READ + " AND " + MessageColumns.SHORT_MESSAGE_TYPE + " = 101"
                        + " AND " + MessageColumns.TIME_STAMP + " > " + timestamp, null,
                null, null, MessageColumns.TIME_STAMP + " ASC");
        PNMessage message = null;
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                message = MessageDao.fromCursor(cursor);
            }
        }
        CursorUtils.close(cursor);
        return message;
    }

}
