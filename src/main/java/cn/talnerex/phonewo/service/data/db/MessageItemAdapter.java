package cn.talnerex.phonewo.service.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talnerex.phonewo.model.ConversationItem;
import cn.talnerex.phonewo.utils.CursorUtils;

/**
 * TMessageItem, the conversation list: one row per conversation, keyed by group_id.
 */
public class MessageItemAdapter extends DatabaseTableAdapter {

    protected MessageItemAdapter(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public String getTableName() {
        return "TMessageItem";
    }

    /**
     * _ID is not put, so it keeps its default of 0.
     */
    private static ContentValues toContentValues(ConversationItem item) {
        ContentValues values = new ContentValues();
        values.put(MessageItemColumns.GROUP_ID, item.getGroupId());
        values.put(MessageItemColumns.TITLE, item.getTitle());
        values.put(MessageItemColumns.CONTENT, item.getContent());
        values.put(MessageItemColumns.ASSIST, item.getAssist());
        values.put(MessageItemColumns.TIME_STAMP, item.getTimeStamp());
        values.put(MessageItemColumns.SMS_TYPE, item.getSmsType());
        values.put(MessageItemColumns.SEND_STATE, item.getState());
        values.put(MessageItemColumns.SMS_ID, item.getSmsId());
        values.put(MessageItemColumns.INT_ID, item.getIntId());
        values.put(MessageItemColumns.SEQ_ID, item.getSeqId());
        values.put(MessageItemColumns.UN_READ_COUNT, item.getUnreadCount());
        values.put(MessageItemColumns.DRAFT_CONTENT, item.getDraft());
        values.put(MessageItemColumns.DIRECTION, item.getDirection());
        values.put(MessageItemColumns.FLAG, item.getType());
        return values;
    }

    /**
     * Reads by position, so the cursor must follow MessageItemColumns.columns: index 0 (_ID) is
     * skipped, group_id is 1 and flag 14.
     */
    public static ConversationItem fromCursor(Cursor cursor) {
        ConversationItem item = new ConversationItem();
        item.setGroupId(cursor.getString(1));
        item.setTitle(cursor.getString(2));
        item.setContent(cursor.getString(3));
        item.setAssist(cursor.getString(4));
        item.setTimeStamp(cursor.getLong(5));
        item.setSmsType(cursor.getShort(6));
        item.setState(cursor.getShort(7));
        item.setSmsId(cursor.getLong(8));
        item.setIntId(cursor.getInt(9));
        item.setSeqId(cursor.getInt(10));
        item.setUnreadCount(cursor.getInt(11));
        item.setDraft(cursor.getString(12));
        item.setDirection(cursor.getShort(13));
        item.setType(cursor.getInt(14));
        return item;
    }

    /**
     * Newest conversation first.
     */
    public Cursor queryByReplyTime() {
        return query(MessageItemColumns.columns, null, null, null, null,
                MessageItemColumns.TIME_STAMP + " DESC");
    }

    /**
     * Highest intimacy (TUserConfig) first, then newest first. Rows keep the TMessageItem column
     * order, so fromCursor reads them.
     */
    public Cursor queryByIntimacy() {
        return rawQuery("SELECT a.* FROM TMessageItem a LEFT JOIN TUserConfig b ON a.int_id = b.user_id"
                + " ORDER BY b.intimacy DESC, a.time_stamp DESC", null);
    }

    /**
     * The row of this conversation, or null.
     */
    public ConversationItem findByGroupId(String groupId) {
        Cursor cursor = query(MessageItemColumns.columns, MessageItemColumns.GROUP_ID + " = ?",
                new String[]{groupId}, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return fromCursor(cursor);
            }
            return null;
        } finally {
            CursorUtils.close(cursor);
        }
    }

    /**
     * group_id is the primary key, so an existing conversation is not inserted again.
     */
    public boolean insert(ConversationItem item) {
        return insert(null, toContentValues(item));
    }

    /**
     * Overwrites every column of the row with the item's group id. Returns the number of rows
     * changed, 0 when there is none.
     */
    public int update(ConversationItem item) {
        return update(toContentValues(item), MessageItemColumns.GROUP_ID + " = ?",
                new String[]{item.getGroupId()});
    }

    public boolean deleteItem(String groupId) {
        return delete(MessageItemColumns.GROUP_ID + " = ?", new String[]{groupId}) > 0;
    }

    public void setUnreadCount(int intId, int count) {
        ContentValues values = new ContentValues();
        values.put(MessageItemColumns.UN_READ_COUNT, count);
        update(values, MessageItemColumns.INT_ID + " = ?", new String[]{String.valueOf(intId)});
    }

    /**
     * Writes the state into assist on every row.
     */
    public void setStateForAll(String state) {
        ContentValues values = new ContentValues();
        values.put(MessageItemColumns.ASSIST, state);
        update(values, null, null);
    }

    /**
     * Unread count of one conversation, 0 when it has no row.
     */
    public int getUnreadCount(String groupId) {
        Cursor cursor = query(new String[]{MessageItemColumns.UN_READ_COUNT},
                MessageItemColumns.GROUP_ID + " = ?", new String[]{groupId}, null, null, null);
        try {
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            CursorUtils.close(cursor);
        }
    }

    /**
     * Sum of the unread counts of every conversation.
     */
    public int getTotalUnreadCount() {
        Cursor cursor = rawQuery("SELECT SUM(" + MessageItemColumns.UN_READ_COUNT + ") FROM TMessageItem", null);
        try {
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            CursorUtils.close(cursor);
        }
    }
}
