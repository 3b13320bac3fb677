/*
 * Maps PNMessage objects to and from rows of the message table and supplies the table name to
 * DatabaseTableAdapter. Lookups that return a PNMessage map only the first row found and close
 * their cursors. Deletes and updates report whether, or how many, rows changed. On a MessageDao,
 * each delete here runs through MessageDao's delete override, which passes the date flag on before
 * rows are removed.
 */
package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.PNMessage;

public class MessageTableAdapter extends DatabaseTableAdapter {

    protected MessageTableAdapter(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public String getTableName() {
        return MessageColumns.TABLE_NAME;
    }


    /**
     * Every column except _ID is written, so the database assigns the id. updateBySeq reuses this
     * map, overwriting all other columns.
     */
    public static ContentValues toContentValues(PNMessage message) {
        ContentValues cv = new ContentValues();
        cv.put(MessageColumns.GROUP_ID, message.getGroupId());
        cv.put(MessageColumns.SEQ_ID, message.getSeqId());
        cv.put(MessageColumns.MEDIA_TYPE, message.getMediaType());
        cv.put(MessageColumns.SHORT_MESSAGE_TYPE, message.getShortMessageType());
        cv.put(MessageColumns.SMS_ID, message.getSmsId());
        cv.put(MessageColumns.TIME_STAMP, message.getTimeStamp());
        cv.put(MessageColumns.FRIEND_STATE, message.getFriendState());
        cv.put(MessageColumns.CONTENT, message.getContent());
        cv.put(MessageColumns.SENDER_NAME, message.getSenderName());
        cv.put(MessageColumns.SMALL_FILE_URL, message.getSmallFileUrl());
        cv.put(MessageColumns.SMALL_FILE_PATH, message.getSmallFilePath());
        cv.put(MessageColumns.LARGE_FILE_URL, message.getLargeFileUrl());
        cv.put(MessageColumns.LARGE_FILE_PATH, message.getLargeFilePath());
        cv.put(MessageColumns.INT_ID, message.getIntId());
        cv.put(MessageColumns.STRING_ID, message.getStringId());
        cv.put(MessageColumns.SMS_TYPE, message.getSmsType());
        cv.put(MessageColumns.STATE, message.getState());
        cv.put(MessageColumns.DIRECTION, message.getDirection());
        cv.put(MessageColumns.ASSIST, message.getAssist());
        cv.put(MessageColumns.VOICE_FILE_URL, message.getVoiceFileUrl());
        cv.put(MessageColumns.VOICE_FILE_PATH, message.getVoiceFilePath());
        cv.put(MessageColumns.TIME, message.getTime());
        cv.put(MessageColumns.READ_STATE, message.getReadState());
        cv.put(MessageColumns.SMS_JSON, message.getSmsJson());
        cv.put(MessageColumns.TITLE, message.getTitle());
        cv.put(MessageColumns.NEED_SHOW_DATE, message.getNeedShowDate());
        return cv;
    }

    /**
     * Reads positions 1 to 26 and skips _ID, so the cursor must follow MessageColumns.COLUMNS
     * order. Raw select * queries rely on the table having that same column order.
     */
    public static PNMessage fromCursor(Cursor cursor) {
        PNMessage message = new PNMessage();
        message.setGroupId(cursor.getString(1));
        message.setSeqId(cursor.getInt(2));
        message.setMediaType(cursor.getInt(3));
        message.setShortMessageType(cursor.getInt(4));
        message.setSmsId(cursor.getLong(5));
        message.setTimeStamp(cursor.getLong(6));
        message.setFriendState(cursor.getLong(7));
        message.setContent(cursor.getString(8));
        message.setSenderName(cursor.getString(9));
        message.setSmallFileUrl(cursor.getString(10));
        message.setSmallFilePath(cursor.getString(11));
        message.setLargeFileUrl(cursor.getString(12));
        message.setLargeFilePath(cursor.getString(13));
        message.setIntId(cursor.getInt(14));
        message.setStringId(cursor.getString(15));
        message.setSmsType(cursor.getShort(16));
        message.setState(cursor.getShort(17));
        message.setDirection(cursor.getShort(18));
        message.setAssist(cursor.getString(19));
        message.setVoiceFileUrl(cursor.getString(20));
        message.setVoiceFilePath(cursor.getString(21));
        message.setTime(cursor.getInt(22));
        message.setReadState(cursor.getShort(23));
        message.setSmsJson(cursor.getString(24));
        message.setTitle(cursor.getString(25));
        message.setNeedShowDate(cursor.getShort(26));
        return message;
    }

    public boolean insertMessage(PNMessage message) {
        return insert(null, toContentValues(message));
    }

    public PNMessage getBySeqAndDirection(int seqId, int direction) {
        // Seq id and direction are concatenated as ints. With several matches only the first row
        // is returned; the result is null when there is none.
        Cursor cursor = query(MessageColumns.COLUMNS, MessageColumns.SEQ_ID + " = " + seqId + " AND " + MessageColumns.DIRECTION + " = " + direction, null, null, null, null);
        PNMessage message = null;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    message = fromCursor(cursor);
                }
            }
            cursor.close();
        }
        return message;
    }

    public PNMessage getByVoicePath(String path) {
        // Exact match on the stored voice file path.
        Cursor cursor = query(MessageColumns.COLUMNS, MessageColumns.VOICE_FILE_PATH + " = ?", new String[]{String.valueOf(path)}, null, null, null);
        PNMessage message = null;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    message = fromCursor(cursor);
                }
            }
            cursor.close();
        }
        return message;
    }

    /**
     * First row with this sms id, in either direction, or null.
     */
    public PNMessage findBySmsId(long smsId) {
        Cursor cursor = query(MessageColumns.COLUMNS, MessageColumns.SMS_ID + " = ?", new String[]{String.valueOf(smsId)}, null, null, null);
        PNMessage message = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                message = fromCursor(cursor);
            }
            cursor.close();
        }
        return message;
    }

    public boolean deleteByGroupId(String groupId) {
        // The group id is bound as an argument; returns true when any row was removed.
        return delete(MessageColumns.GROUP_ID + " = ?", new String[]{String.valueOf(groupId)}) > 0;
    }

    public boolean deleteByIntId(String intId) {
        // intId is a String here and is bound as an argument.
        return delete(MessageColumns.INT_ID + " = ?", new String[]{intId}) > 0;
    }

    public boolean deleteBySmsId(long smsId) {
        // The sms id is concatenated into the clause as a number.
        return delete(MessageColumns.SMS_ID + " = " + smsId, null) > 0;
    }

    public boolean deleteBySeqAndDirection(int seqId, int direction) {
        return delete(MessageColumns.SEQ_ID + " = " + seqId + " AND " + MessageColumns.DIRECTION + " = " + direction, null) > 0;
    }

    public int updateBySeq(PNMessage message) {
        // Replaces every column with the message's values on rows with its seq id and direction 1
        // (DIRECTION_IN). Returns the number of rows changed, which is 0 if none match.
        return update(toContentValues(message), MessageColumns.SEQ_ID + " = " + message.getSeqId() + " AND " + MessageColumns.DIRECTION + " = " + MessageColumns.DIRECTION_IN, null);
    }

    public boolean existsSeqId(int seqId) {
        try {
            // Projects seq_id only, since just the row count is needed. Any exception, including a
            // failed query, counts as absent.
            Cursor cursor = query(new String[]{MessageColumns.SEQ_ID}, MessageColumns.SEQ_ID + " = " + seqId + " AND " + MessageColumns.DIRECTION + " = " + MessageColumns.DIRECTION_IN, null, null, null, null);
            if (cursor != null) {
                boolean exists = cursor.getCount() > 0;
                cursor.close();
                return exists;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean existsSmsId(long smsId) {
        try {
            // Matches the sms id in either direction; errors count as absent.
            Cursor cursor = query(new String[]{MessageColumns.SMS_ID}, MessageColumns.SMS_ID + " = " + smsId, null, null, null, null);
            if (cursor != null) {
                boolean exists = cursor.getCount() > 0;
                cursor.close();
                return exists;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

}
