/*
 * Click handler that only hides the detail screen's menu, undoing the showMenu call made by
 * ChatMoreClickListener.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final MyUserDeatilAct activity;

    RefreshClickListener(MyUserDeatilAct mainAct) {
        activity = mainAct;
    }

    @Override
    public void onClick(View v) {
        activity.hideMenu();
    }
}
