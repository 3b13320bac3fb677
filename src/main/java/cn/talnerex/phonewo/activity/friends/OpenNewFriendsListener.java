/*
 * Click handler that starts NewFriendsAct through the base activity of the friend screen it
 * belongs to.
 */
package cn.talnerex.phonewo.activity.friends;

import android.view.View;

class OpenNewFriendsListener implements View.OnClickListener {
    final FriendAct activity;

    OpenNewFriendsListener(FriendAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.getBaseAct().startActivityOf(NewFriendsAct.class);
    }
}
