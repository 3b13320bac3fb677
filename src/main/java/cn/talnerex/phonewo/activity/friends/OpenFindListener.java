/*
 * Click handler that starts FindAct through the base activity of the friend screen it belongs to.
 */
package cn.talnerex.phonewo.activity.friends;

import android.view.View;

class OpenFindListener implements View.OnClickListener {
    final FriendAct activity;

    OpenFindListener(FriendAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.getBaseAct().startActivityOf(FindAct.class);
    }
}
