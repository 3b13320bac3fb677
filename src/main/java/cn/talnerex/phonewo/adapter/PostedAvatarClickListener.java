/*
 * Opens FriendDetailAct for the posting user's id when a post's avatar is tapped.
 */
package cn.talnerex.phonewo.adapter;

import android.view.View;

import cn.talnerex.phonewo.activity.friends.FriendDetailAct;
import cn.talnerex.phonewo.model.HoneyPosted;

class PostedAvatarClickListener implements View.OnClickListener {

    final HoneyPosted posted;
    final FindDetailAdapter feedAdapter;
    PostedAvatarClickListener(FindDetailAdapter adapter, HoneyPosted p) {
        feedAdapter = adapter;
        posted = p;
    }

    @Override
    public void onClick(View v) {
        int userId = posted.getUserID();
        // The context comes from the tapped view, so no adapter state is needed to start the
        // screen.
        FriendDetailAct.start(v.getContext(), userId);
    }
}
