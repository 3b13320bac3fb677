/*
 * Caches a comment row's avatar, content and praise views between newView and bindView.
 */
package cn.talnerex.phonewo.adapter;

import android.widget.TextView;

import cn.talnerex.phonewo.custom_view.SimpleAsyncImageView;

class CommentViewHolder {
    SimpleAsyncImageView avatarView;
    TextView contentView;
    TextView praiseView;
}
