/*
 * Binds rows of a new-friend cursor to list items. newView inflates a row and stores a
 * NewFriendViewHolder as the view's tag. bindView turns the current cursor row into a
 * FriendRequest and fills in the avatar, name, action button and tip. The button's look and
 * enabled state follow the request's state, while its label and the tip text follow fromType.
 */
package cn.talnerex.phonewo.activity.friends;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.FriendRequest;
import cn.talnerex.phonewo.service.UserNameHelper;
import cn.talnerex.phonewo.service.data.db.NewFriendAdapter;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;

class NewFriendsAdapter extends CursorAdapter {

    /**
     * Supplies the layout inflater and the tip format string, and through AddFriendClickListener
     * it also supplies the loading dialog.
     */
    final NewFriendsAct activity;

    public NewFriendsAdapter(NewFriendsAct newfriendsact, Context context, Cursor cursor) {
        // autoRequery is false, so the adapter never requeries by itself; new data arrives only
        // through changeCursor.
        super(context, cursor, false);
        activity = newfriendsact;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewgroup) {
        NewFriendViewHolder newfriendviewholder = new NewFriendViewHolder();
        View view = activity.getLayoutInflater().inflate(LayoutIds.view_new_friends, viewgroup, false);
        newfriendviewholder.avatar = (SimpleAsyncImageView)view.findViewById(ViewIds.avatar);
        newfriendviewholder.name = (TextView)view.findViewById(ViewIds.tv_name);
        newfriendviewholder.action = (TextView)view.findViewById(ViewIds.btn_ok);
        newfriendviewholder.tip = (TextView)view.findViewById(ViewIds.from_tip);
        view.setTag(newfriendviewholder);
        return view;
    }


    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // This is the tag set in newView, so every view handed to bindView must have come from
        // newView.
        final NewFriendViewHolder holder = (NewFriendViewHolder)view.getTag();

        final FriendRequest friendrequest = NewFriendAdapter.fromJoinCursor(cursor);
        AvatarLoadTask.loadAvatar(holder.avatar, friendrequest.getUserId(), AvatarLoadTask.DefaultAvatar.NORMAL);
        UserNameHelper.bindUserName(friendrequest.getUserId(), holder.name, friendrequest.getName());
        // State 0 is the only state with an active button; every other state gets the disabled
        // look.
        if (0 == friendrequest.getState())
        {
            // source 1: found through the phone's contacts
            if (1 == friendrequest.getFromType())
            {
                holder.action.setText(StringRes2.tian_jia);
            } else
            {
                holder.action.setText(StringRes2.jie_shou);
            }
            holder.action.setEnabled(true);
            holder.action.setTextColor(Color.parseColor("#ff8c00"));
            holder.action.setBackgroundResource(DrawableResources.bg_verify_resend_can_press);
        } else
        {
            holder.action.setText(StringRes2.yi_tian_jia);
            holder.action.setEnabled(false);
            holder.action.setBackgroundResource(DrawableResources.bg_verify_resend_not_press);
            // Uses the same RGB as the enabled color but with alpha 0x99, which gives a partly
            // transparent tint for the disabled state.
            holder.action.setTextColor(Color.parseColor("#99ff8c00"));
        }
        // Repeats the enabled value that the branch above already set; both follow state == 0.
        holder.action.setEnabled(0 == friendrequest.getState());
        // A new listener is made on every bind, so a recycled row never acts on the request it
        // showed before.
        holder.action.setOnClickListener(new AddFriendClickListener(this, holder, friendrequest));
        // The tip is set only for fromType 1 or 0; for any other value it keeps the text it had
        // before.
        if (1 == friendrequest.getFromType())
        {
            holder.tip.setText(activity.getString(StringRes2.shou_ji_lian_xi_ren, friendrequest.getFromName()));
        } else if (0 == friendrequest.getFromType())
        {
            holder.tip.setText(StringRes2.dui_fang_qing_qiu_tian_jia_ni_wei_hao_you);
        }
    }


}
