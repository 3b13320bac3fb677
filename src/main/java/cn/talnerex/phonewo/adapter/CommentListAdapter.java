/*
 * Binds FindComment items to comment rows that show an avatar, emoji-rendered text and a praise
 * count with an icon. newView inflates a row and caches its three views in a CommentViewHolder
 * kept as the row's tag. bindView reads the holder back and fills it. Praise and avatar clicks go
 * to the CommentActionListener given at construction, through small listeners that carry the row
 * position.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;
import cn.talnerex.phonewo.model.FindComment;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask.DefaultAvatar;
import cn.talnerex.phonewo.utils.PinyinUtils;

import java.util.List;

public class CommentListAdapter extends BaseListAdapter<FindComment> {

    /**
     * Package-visible so the two click listeners can reach it; it must be non-null before any
     * praise or avatar is clicked.
     */
    CommentActionListener listener;

    public CommentListAdapter(Context context, List<FindComment> items,
                              CommentActionListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, FindComment obj, ViewGroup parent) {
        CommentViewHolder holder = new CommentViewHolder();
        View  rootView = View.inflate(getContext(), LayoutIds.view_find_detail_comment_item, null);
        holder.avatarView = (SimpleAsyncImageView) rootView.findViewById(ViewIds.saiv_avatar);
        holder.contentView = (TextView) rootView.findViewById(ViewIds.tv_content);
        holder.praiseView = (TextView) rootView.findViewById(ViewIds.tv_praise_comment);
        rootView.setTag(holder);
        return rootView;
    }

    @Override
    public void bindView(View view, final int position, FindComment comment) {
        CommentViewHolder holder = (CommentViewHolder) view.getTag();

        // The text is turned into an emoji spannable by PinyinUtils before it is shown.
        holder.contentView.setText(PinyinUtils.toEmojiSpannable(comment.getContent(), true));

        // With zero praises the count text is empty, and the normal icon shows even if isLiked
        // is true.
        if (comment.getLikeCount() == 0) {
            holder.praiseView.setText("");
            holder.praiseView.setCompoundDrawablesWithIntrinsicBounds(0, DrawableResources.ic_priase_comment_normal, 0,0);
        } else {
            // With a nonzero count the icon follows isLiked: the selected icon when liked, the
            // normal one otherwise.
            if(comment.isLiked()) {
                holder.praiseView.setCompoundDrawablesWithIntrinsicBounds(0, DrawableResources.ic_priase_comment_selected, 0,0);
            } else {
                holder.praiseView.setCompoundDrawablesWithIntrinsicBounds(0, DrawableResources.ic_priase_comment_normal, 0,0);
            }
            // The count is shown through PinyinUtils.formatCount, not as a raw number.
            holder.praiseView.setText(PinyinUtils.formatCount(comment.getLikeCount()));
        }
        // Listeners are made on each bind, so a recycled row reports the position it shows now.
        holder.praiseView.setOnClickListener(new CommentPraiseClickListener(this, position));

        // The avatar is loaded by the commenter's user id, with the small default avatar.
        AvatarLoadTask.loadAvatar(holder.avatarView,
                comment.getUserId(), DefaultAvatar.SMALL);
        holder.avatarView.setOnClickListener(new CommentAvatarClickListener(this, position));
    }
}
