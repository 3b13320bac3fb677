/*
 * Click handler that only opens the owning activity's birthday picker; nothing is saved here.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

    final CompleteUserDetailAct activity;

    SaveClickListener(CompleteUserDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBirthdayPicker();
    }
}
