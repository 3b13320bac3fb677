/*
 * Click handler for a blacklist row that passes the row friend's user id to
 * ServiceClient.blockUser.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.model.Friend;
import cn.talnerex.phonewo.service.ServiceClient;

class FriendClickListener implements View.OnClickListener {

    final BlacklistAdapter owner;
    /**
     * Friend bound when the row was created; the click acts on this friend.
     */
    final Friend friend;

    FriendClickListener(BlacklistAdapter owner, Friend friend) {
        this.owner = owner;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        ServiceClient.getInstance().blockUser(friend.getUserId());
    }
}
