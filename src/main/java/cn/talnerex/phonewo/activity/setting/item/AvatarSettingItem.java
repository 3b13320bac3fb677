/*
 * Builds a settings row that shows a title and an avatar image, with two separate tap targets: a
 * tap on the row calls onClick, and a tap on the image calls the subclass's onAvatarClick.
 */
package cn.talnerex.phonewo.activity.setting.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;

public abstract class AvatarSettingItem extends SimpleSettingItem {
    public AvatarSettingItem(int title) {
        super(title);
    }

    public abstract void onAvatarClick(Context context);

    public SimpleAsyncImageView getAvatarImage() {
        return avatarImage;
    }

    /**
     * Replaced on every getItemView call and null until the first one, so getAvatarImage returns
     * null before the row is built.
     */
    public SimpleAsyncImageView avatarImage;

    @Override
    public View getItemView(Context context, int i, View view, ViewGroup viewGroup) {
        View itemView =  LayoutInflater.from(context).inflate(LayoutIds.view_mine_profile_avatar, null);
        avatarImage = (SimpleAsyncImageView)itemView.findViewById(ViewIds.profile_avatar_item_image);
        setTitleView((TextView)itemView.findViewById(ViewIds.profile_avatar_item_title));
        getTitleView().setText(getTitleResId());
        itemView.setOnClickListener(new AvatarItemClickListener(this, context));
        // The image gets its own listener, so a tap on it goes to onAvatarClick rather than to the
        // row's onClick.
        avatarImage.setOnClickListener(new AvatarImageClickListener(this, context));
        return itemView;
    }
}
