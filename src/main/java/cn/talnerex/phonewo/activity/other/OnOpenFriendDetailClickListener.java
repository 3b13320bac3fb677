/*
 * Opens FriendDetailAct for the screen's user from the clicked view's context, then calls
 * notifyCallbackCollapse on the detail screen.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.activity.friends.FriendDetailAct;

class OnOpenFriendDetailClickListener implements View.OnClickListener {

    final UserDetailAct act;

    OnOpenFriendDetailClickListener(UserDetailAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        FriendDetailAct.start(v.getContext(), act.userId);
        act.notifyCallbackCollapse();
    }
}
