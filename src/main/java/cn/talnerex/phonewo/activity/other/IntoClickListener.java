/*
 * Click handler that opens FriendDetailAct for the detail screen's user id, read at click time,
 * using the clicked view's context.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.activity.friends.FriendDetailAct;

class IntoClickListener implements View.OnClickListener {
    final IntoBinder binder;

    IntoClickListener(IntoBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        FriendDetailAct.start(v.getContext(), binder.helper.act.userId);
    }

}
