/*
 * Shows blacklisted friends from a database cursor, one row per friend with a remove button. Each
 * row's views are looked up once in newView and kept in an ItemViewHolder tag, then refilled by
 * bindView as rows are reused.
 */
package cn.talnerex.phonewo.activity.other;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.model.Friend;
import cn.talnerex.phonewo.service.data.db.FriendTable;
import cn.talnerex.phonewo.utils.PinyinUtils;

class BlacklistAdapter extends CursorAdapter {

    final BlacklistAct act;

    public BlacklistAdapter(BlacklistAct act,Context context, Cursor cursor) {
        // The false flag turns off auto-requery, so new data arrives only through changeCursor.
        super(context, cursor, false);
        this.act = act;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated with no parent, so the item layout's root layout params are not applied.
        View itemView = act.getLayoutInflater().inflate(LayoutIds.view_blacklist_list_item, null);
        ItemViewHolder holder = new ItemViewHolder();
        holder.nameView = (TextView) itemView.findViewById(ViewIds.name);
        holder.actionButton = (Button) itemView.findViewById(ViewIds.remove);
        itemView.setTag(holder);
        return itemView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ItemViewHolder holder = (ItemViewHolder) view.getTag();
        Friend friend = FriendTable.fromCursor(cursor);
        // The label is the zero-based cursor position, a dot, then the remark, or the name when
        // the remark is blank. For example, position 2 with a blank remark and the name "Tom"
        // gives "2.Tom".
        holder.nameView.setText(cursor.getPosition() + "." + (PinyinUtils.isBlank(friend.getRemark()) ? friend.getName() : friend.getRemark()));
        // A new listener is made on every bind, so it always holds the friend of the row currently
        // shown.
        holder.actionButton.setOnClickListener(new FriendClickListener(this, friend));
    }

}
