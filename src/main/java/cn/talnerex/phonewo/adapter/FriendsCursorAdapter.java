/*
 * Shows contacts from a Cursor as rows with sticky letter headers. Each row is read into a
 * PNContact through ContactDao.fromCursor, both for binding and for getItem, so callers get model
 * objects rather than the cursor. Header views and header ids both come from the first character
 * of the contact's sort key, so rows sharing that character fall under one header. Every sort key
 * must therefore be non-empty, or charAt(0) throws.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.custom_view.stickylistheaders.StickyHeadersAdapter;
import cn.talnerex.phonewo.model.PNContact;
import cn.talnerex.phonewo.service.data.db.ContactDao;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

public class FriendsCursorAdapter extends CursorAdapter implements StickyHeadersAdapter{
    private Context context;

    public FriendsCursorAdapter(Context context, Cursor c) {
        // false turns off auto-requery, so the list changes only when a new cursor is supplied.
        super(context, c, false);
        this.context = context;
    }

    public void setCursor(Cursor c) {
        // changeCursor closes the previous cursor, unlike swapCursor, which returns it open.
        changeCursor(c);
    }

    public PNContact getContact(int position) {
        // The base getItem returns the cursor moved to this position, which fromCursor reads.
        return ContactDao.fromCursor((Cursor) super.getItem(position));
    }

    @Override
    public Object getItem(int position) {
        return getContact(position);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        FriendsHeaderHolder holder;
        View view;
        if (convertView == null) {
            view = View.inflate(context, LayoutIds.view_friends_header_item, null);
            holder = new FriendsHeaderHolder(this);
            holder.title = (TextView) ViewAnimUtils.findView(view, ViewIds.tv_group_divider);
            view.setTag(holder);
        } else {
            holder = (FriendsHeaderHolder) convertView.getTag();
            view = convertView;
        }
        char key = getContact(position).getSortKey().charAt(0);
        // A sort key starting with '{' is shown under a '#' header; any other first character is
        // shown as is.
        holder.title.setText(String.valueOf(key == '{' ? '#' : key));
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        PNContact contact = getContact(position);
        // The char widens to its code as the id, so equal first characters give equal ids, e.g.
        // 'A' gives 65.
        return contact.getSortKey().charAt(0);
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        return super.swapCursor(newCursor);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        FriendViewHolder holder = (FriendViewHolder) view.getTag();

        PNContact contact = ContactDao.fromCursor(cursor);
        holder.nameView.setText(contact.getName());
        // A userId of 0 shows the default avatar with no load; otherwise the view is reset before
        // a new load task is set, so a recycled row does not keep the previous avatar.
        if(contact.getUserId()==0)
            holder.avatarView.setImageResource(DrawableResources.default_avatar_normal);
        else{
            holder.avatarView.reset();
            holder.avatarView.setImageLoadTask(new AvatarLoadTask(
                    contact.getUserId(),
                    AvatarLoadTask.DefaultAvatar.NORMAL)
            );
        }
        // Only rows whose pid equals 3 show the sign view; all others hide it, which also clears
        // recycled rows.
        if (contact.getPid() == 3) {
            holder.signView.setVisibility(View.VISIBLE);
        } else {
            holder.signView.setVisibility(View.GONE);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = View.inflate(context, LayoutIds.view_friend_list_view_item, null);
        FriendViewHolder holder = new FriendViewHolder(this);
        holder.nameView = (TextView) view.findViewById(ViewIds.name);
        holder.avatarView = (SimpleAsyncImageView) view.findViewById(ViewIds.simpleAsyncImageView);
        holder.signView = (ImageView) view.findViewById(ViewIds.account_sign);
        view.setTag(holder);
        return view;
    }

}
