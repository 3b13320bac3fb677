/*
 * Renders Friend rows for the blacklist screen, each with an avatar, a name and one action button,
 * and reports button clicks through an OnFriendActionListener. newView inflates a row and caches
 * its child views in a BlackListViewHolder stored as the row's tag. bindView reads that holder
 * back, fills it from the friend at the position and attaches a new AddButtonClickListener. The
 * mode given at construction picks the button label and is also handed to the listener on each
 * click.
 */
package cn.talnerex.phonewo.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.setting.BlackListAct;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.Friend;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask.DefaultAvatar;

import java.util.ArrayList;

public class BlackListAdapter extends BaseListAdapter<Friend> {

    /**
     * Read on every bind to pick the button label and passed through on every click;
     * package-visible so AddButtonClickListener can read it.
     */
    int mode;
    /**
     * Stays null until setAddListener is called, and must be set before any row button is clicked.
     */
    OnFriendActionListener addListener;
    private BlackListAct activity;
    private ArrayList<Friend> friends;

    public BlackListAdapter(BlackListAct activity, int mode, ArrayList<Friend> friends) {
        super(activity, friends);
        this.activity = activity;
        this.mode = mode;
        this.friends = friends;
    }

    public void setAddListener(OnFriendActionListener addListener) {
        this.addListener = addListener;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, Friend obj, ViewGroup parent) {
        BlackListViewHolder holder = new BlackListViewHolder(this);
        // Only the row is inflated here; nothing is attached to the parent, and bindView fills the
        // content.
        View rootView = LayoutInflater.from(activity).inflate(LayoutIds.view_friends_add_itme,null);

        holder.titleView = (TextView) rootView.findViewById(ViewIds.friends_add_item_title);
        holder.avatarView = (SimpleAsyncImageView) rootView.findViewById(ViewIds.friends_add_item_avatar);
        holder.nameView = (TextView) rootView.findViewById(ViewIds.friends_add_item_name);
        holder.addButton = (Button) rootView.findViewById(ViewIds.friends_add_item_add);

        // These three settings are the same for every row, so they are applied once when the row
        // is built and bindView leaves them alone.
        holder.addButton.setBackgroundResource(DrawableResources.btn_bg_setlector_white);
        holder.addButton.setTextColor(Color.parseColor("#595959"));
        holder.titleView.setVisibility(View.GONE);

        rootView.setTag(holder);
        return rootView;
    }

    @Override
    public void bindView(View view, int position, Friend obj) {
        BlackListViewHolder holder = (BlackListViewHolder) view.getTag();
        // The friend comes from the list given to the constructor at this position, not from the
        // obj parameter.
        Friend f = friends.get(position);
        String targetName = f.getName();
        // The avatar task is the same either way. A missing name clears nameView.
        if (targetName == null || targetName.equals("")) {
            holder.nameView.setText("");
            holder.avatarView.setImageLoadTask(new AvatarLoadTask(f.getUserId(),
                    AvatarLoadTask.getDefaultAvatarRes(f.getUserId(), DefaultAvatar.NORMAL), Integer.MAX_VALUE));
        } else {
            holder.avatarView.setImageLoadTask(new AvatarLoadTask(f.getUserId(),
                    AvatarLoadTask.getDefaultAvatarRes(f.getUserId(), DefaultAvatar.NORMAL), Integer.MAX_VALUE));
            holder.nameView.setText(targetName);
        }
        // -2 is the blacklist mode
        if(mode == -2) {
            holder.addButton.setText(activity.getString(StringRes2.que_xiao_hei_ming_dang));
        }else {
            holder.addButton.setText(activity.getString(StringRes2.jia_wei_hao_you));
        }
        // A new listener is made on every bind, so a recycled row reports the friend and view it
        // shows now, not the ones it showed before.
        holder.addButton.setOnClickListener(new AddButtonClickListener(this, view, f));
    }
}
