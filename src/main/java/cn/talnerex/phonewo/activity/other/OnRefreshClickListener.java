/*
 * Click handler whose only step is calling addToFriends on the detail screen.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

class OnRefreshClickListener implements View.OnClickListener {

    final UserDetailAct act;

    OnRefreshClickListener(UserDetailAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.addToFriends();
    }
}
