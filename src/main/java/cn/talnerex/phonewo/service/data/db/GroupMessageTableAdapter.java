/*
 * Maps PNMessage objects to and from rows of the TPNMessageGroup table and supplies the plain
 * insert that GroupMessageDao wraps. toContentValues writes by column name, while fromCursor reads
 * by position. fromCursor therefore needs a cursor whose columns follow
 * GroupMessageColumns.columns.
 */
package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.PNMessage;

public class GroupMessageTableAdapter extends DatabaseTableAdapter {

    protected GroupMessageTableAdapter(SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase);
    }

    /**
     * The same table name is written out literally in GroupMessageDao's raw SQL, so renaming the
     * table means changing both places.
     */
    @Override
    public String getTableName() {
        return "TPNMessageGroup";
    }

    /**
     * Writes every named column except _id, which the table assigns. un_read_count_state is
     * included, so an insert stores whatever value the message carries.
     */
    public static ContentValues toContentValues(PNMessage message) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(GroupMessageColumns.GROUPID, message.getGroupId());
        contentValues.put(GroupMessageColumns.SEQID, message.getSeqId());
        contentValues.put(GroupMessageColumns.MEDIATYPE, message.getMediaType());
        contentValues.put(GroupMessageColumns.SHORTMESSAGETYPE, message.getShortMessageType());
        contentValues.put(GroupMessageColumns.SMSID, message.getSmsId());
        contentValues.put(GroupMessageColumns.TIME_STAMP, message.getTimeStamp());
        contentValues.put(GroupMessageColumns.FRIENDSTATE, message.getFriendState());
        contentValues.put(GroupMessageColumns.CONTENT, message.getContent());
        contentValues.put(GroupMessageColumns.SENDERNAME, message.getSenderName());
        contentValues.put(GroupMessageColumns.SMALLFILEURL, message.getSmallFileUrl());
        contentValues.put(GroupMessageColumns.SMALLFILEPATH, message.getSmallFilePath());
        contentValues.put(GroupMessageColumns.LARGEFILEURL, message.getLargeFileUrl());
        contentValues.put(GroupMessageColumns.LARGEFILEPATH, message.getLargeFilePath());
        contentValues.put(GroupMessageColumns.INTID, message.getIntId());
        contentValues.put(GroupMessageColumns.STRINGID, message.getStringId());
        contentValues.put(GroupMessageColumns.SMSTYPE, message.getSmsType());
        contentValues.put(GroupMessageColumns.STATE, message.getState());
        contentValues.put(GroupMessageColumns.DIRECTION, message.getDirection());
        contentValues.put(GroupMessageColumns.ASSIST, message.getAssist());
        contentValues.put(GroupMessageColumns.VOICEFILEURL, message.getVoiceFileUrl());
        contentValues.put(GroupMessageColumns.VOICEFILEPATH, message.getVoiceFilePath());
        contentValues.put(GroupMessageColumns.VOICETIME, message.getTime());
        contentValues.put(GroupMessageColumns.READSTATE, message.getReadState());
        contentValues.put(GroupMessageColumns.SMSJSON, message.getSmsJson());
        contentValues.put(GroupMessageColumns.TITLE, message.getTitle());
        contentValues.put(GroupMessageColumns.NEED_SHOW_DATE, message.getNeedShowDate());
        contentValues.put(GroupMessageColumns.UNREADCOUNTSTATE, message.getUnReadCountState());
        return contentValues;
    }

    /**
     * Reads indices 1 to 26 and skips 0, so _id never reaches the message, and un_read_count_state
     * is never set. A cursor with a narrower projection, such as the single-column one used by the
     * existence checks, does not fit this mapper.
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
        pnMessage.setTitle(cursor.getString(25));
        pnMessage.setNeedShowDate((short) cursor.getShort(26));
        return pnMessage;
    }


    /**
     * Passes null as the null-column hack, which only matters for an empty value set, and
     * toContentValues never produces one.
     */
    public boolean insert(PNMessage message) {
        return insert(null, toContentValues(message));
    }

}
