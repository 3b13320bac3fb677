/*
 * Maps PNMessage objects to and from rows of the TPNMessageTemp table and provides insert and
 * update on top of the generic table adapter. toContentValues writes by name and fromCursor reads
 * by position, so cursors passed to fromCursor must use TempMessageColumns.columns. The mapping
 * mirrors the group table's, minus title and un_read_count_state.
 */
package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.PNMessage;

public class TempMessageTableAdapter extends DatabaseTableAdapter {

    protected TempMessageTableAdapter(SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase);
    }

    @Override
    public String getTableName() {
        return "TPNMessageTemp";
    }

    /**
     * Writes the 25 named columns other than _id; the message's title and unread state are not
     * written to this table.
     */
    public static ContentValues toContentValues(PNMessage message) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(TempMessageColumns.GROUPID, message.getGroupId());
        contentValues.put(TempMessageColumns.SEQID, message.getSeqId());
        contentValues.put(TempMessageColumns.MEDIATYPE, message.getMediaType());
        contentValues.put(TempMessageColumns.SHORTMESSAGETYPE, message.getShortMessageType());
        contentValues.put(TempMessageColumns.SMSID, message.getSmsId());
        contentValues.put(TempMessageColumns.TIME_STAMP, message.getTimeStamp());
        contentValues.put(TempMessageColumns.FRIENDSTATE, message.getFriendState());
        contentValues.put(TempMessageColumns.CONTENT, message.getContent());
        contentValues.put(TempMessageColumns.SENDERNAME, message.getSenderName());
        contentValues.put(TempMessageColumns.SMALLFILEURL, message.getSmallFileUrl());
        contentValues.put(TempMessageColumns.SMALLFILEPATH, message.getSmallFilePath());
        contentValues.put(TempMessageColumns.LARGEFILEURL, message.getLargeFileUrl());
        contentValues.put(TempMessageColumns.LARGEFILEPATH, message.getLargeFilePath());
        contentValues.put(TempMessageColumns.INTID, message.getIntId());
        contentValues.put(TempMessageColumns.STRINGID, message.getStringId());
        contentValues.put(TempMessageColumns.SMSTYPE, message.getSmsType());
        contentValues.put(TempMessageColumns.STATE, message.getState());
        contentValues.put(TempMessageColumns.DIRECTION, message.getDirection());
        contentValues.put(TempMessageColumns.ASSIST, message.getAssist());
        contentValues.put(TempMessageColumns.VOICEFILEURL, message.getVoiceFileUrl());
        contentValues.put(TempMessageColumns.VOICEFILEPATH, message.getVoiceFilePath());
        contentValues.put(TempMessageColumns.VOICETIME, message.getTime());
        contentValues.put(TempMessageColumns.READSTATE, message.getReadState());
        contentValues.put(TempMessageColumns.SMSJSON, message.getSmsJson());
        contentValues.put(TempMessageColumns.NEED_SHOW_DATE, message.getNeedShowDate());
        return contentValues;
    }

    /**
     * Reads indices 1 to 25 and skips _id at 0. need_show_date is index 25 here, not 26 as in the
     * group mapper, so the two mappers cannot be swapped.
     */
    public static PNMessage fromCursor(Cursor cursor) {
        PNMessage pnMessage = new PNMessage();
        pnMessage.setGroupId(cursor.getString(1));
        pnMessage.setSeqId(cursor.getInt(2));
        pnMessage.setMediaType(cursor.getInt(3));
        pnMessage.setShortMessageType(cursor.getInt(4));
        pnMessage.setSmsId(cursor.getLong(5));
        pnMessage.setTimeStamp(cursor.getLong(6));
        pnMessage.setFriendState(cursor.getLong(7));
        pnMessage.setContent(cursor.getString(8));
        pnMessage.setSenderName(cursor.getString(9));
        pnMessage.setSmallFileUrl(cursor.getString(10));
        pnMessage.setSmallFilePath(cursor.getString(11));
        pnMessage.setLargeFileUrl(cursor.getString(12));
        pnMessage.setLargeFilePath(cursor.getString(13));
        pnMessage.setIntId(cursor.getInt(14));
        pnMessage.setStringId(cursor.getString(15));
        pnMessage.setSmsType((short) (cursor.getShort(16)));
        pnMessage.setState((short) (cursor.getShort(17)));
        pnMessage.setDirection((short) (cursor.getShort(18)));
        pnMessage.setAssist(cursor.getString(19));
        pnMessage.setVoiceFileUrl(cursor.getString(20));
        pnMessage.setVoiceFilePath(cursor.getString(21));
        pnMessage.setTime(cursor.getInt(22));
        pnMessage.setReadState(cursor.getShort(23));
        pnMessage.setSmsJson(cursor.getString(24));
        pnMessage.setNeedShowDate((short) cursor.getShort(25));
        return pnMessage;
    }

    /**
     * null is the null-column hack, which has no effect because the value set is never empty.
     */
    public boolean insert(PNMessage message) {
        return insert(null, toContentValues(message));
    }

    /**
     * Matches on sms_id, concatenated as a number, and the bound group id, then rewrites all 25
     * columns from the message, so int_id and sms_type can change on the matched row. Returns the
     * number of rows changed.
     */
    public int update(PNMessage message) {
        return update(toContentValues(message),
                TempMessageColumns.SMSID + " = " + message.getSmsId()
                        + " and " + TempMessageColumns.GROUPID
                        + " = ?",
                new String[]{String.valueOf(message.getGroupId())});

    }
}
