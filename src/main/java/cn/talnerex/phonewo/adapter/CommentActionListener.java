/*
 * Callbacks for a comment row's praise and avatar clicks, each given the row position.
 */
package cn.talnerex.phonewo.adapter;

import android.view.View;

public interface CommentActionListener {
    public void onClick(View praiseView, int position);
    public void onAvatarClick(View avatarView, int position);
}
