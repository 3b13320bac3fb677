/*
 * Adds read-state updates, existence checks and a listing of friend requests joined with contact
 * names to the TNewFriend base adapter. queryWithSenderNames builds the rows, and fromJoinCursor
 * turns one of them into a FriendRequest by column name.
 */
package cn.talnerex.phonewo.service.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.content.ContentValues;

import cn.talnerex.phonewo.model.FriendRequest;
import cn.talnerex.phonewo.utils.CursorUtils;

public class NewFriendAdapter extends BaseNewFriendAdapter {

    protected NewFriendAdapter(SQLiteDatabase database) {
        super(database);
    }

    /**
     * The returned cursor stays open; the caller must close it.
     */
    public Cursor queryAll() {
        Cursor cursor = query(NewFriendColumns.columns, null, null, null, null, null);
        return cursor;
    }

    /**
     * Sets read_state to 1 on every row and returns the number of rows updated.
     */
    public int markAllRead() {
        ContentValues values = new ContentValues();
        values.put(NewFriendColumns.READ_STATE, 1);
        return update(values, null, null);
    }

    public Cursor queryUnread() {
        Cursor cursor = query(NewFriendColumns.columns, NewFriendColumns.READ_STATE + " = 0", null, null, null, null);
        return cursor;
    }

    public boolean hasNewFriend(int senderId) {
        // Matches any from_type, unlike findByUserId, which only sees from_type 0.
        Cursor cursor = query(NewFriendColumns.columns, NewFriendColumns.USER_ID + " = " + senderId, null, null, null, null);
        try {
            return cursor.getCount() > 0;
        } finally {
            CursorUtils.close(cursor);
        }
    }

    /**
     * A request with from_type 1 takes bname from a TPNContact row of type 1 with the same user
     * id, and appears once for each such contact; without one it is left out. A request with
     * from_type 0 gets an empty bname, other from_type values never appear, and rows come newest
     * first.
     */
    public Cursor queryWithSenderNames() {

        final StringBuilder sql = new StringBuilder();
        sql.append("select e.userid as userid , e.read_state as read_state , e.timestamp as timestamp , e._id as _id , e.state as state , e.aname as aname  , e.from_type as from_type , e.from_name as from_name , e.bname as bname  ");
        sql.append("from (");
        sql.append("select a.userid , a.read_state , a.timestamp , a._id , a.state , a.name as aname , a.from_type , a.from_name , b.name as bname ");
        sql.append("from TNewFriend a , TPNContact b ");
        sql.append("where a.userid = b.user_id and b.type = 1 and a.from_type = 1 ");
        sql.append("union all ");
        sql.append("select userid , read_state , timestamp , _id , state , name as aname , from_type , from_name , '' as bname ");
        sql.append("from TNewFriend ");
        sql.append("where from_type = 0) e ");
        sql.append("order by e.timestamp DESC");
        return rawQuery(sql.toString(), null);
    }

    /**
     * 与queryWithSenderNames方法有关
     */
    public static FriendRequest fromJoinCursor(Cursor result) {
        FriendRequest item = new FriendRequest();
        item.setUserId(result.getInt(result.getColumnIndex(NewFriendColumns.USER_ID)));
        item.setReadState(result.getInt(result.getColumnIndex(NewFriendColumns.READ_STATE)));
        item.setState(result.getInt(result.getColumnIndex(NewFriendColumns.STATE)));
        item.setName(result.getString(result.getColumnIndex("aname")));
        item.setFromType(result.getInt(result.getColumnIndex(NewFriendColumns.FROM_TYPE)));
        // bname, the joined contact name, fills fromName in place of the stored from_name; aname
        // above is the request's own name.
        int index = result.getColumnIndex("bname");
        if (index != -1)
            item.setFromName(result.getString(index));
        else
            item.setFromName("");
        return item;
    }
}
