/*
 * Click handler that reads KEY_IS_THIRD_ACCOUNT from the activity's intent on each click,
 * defaulting to false. It uploads profile changes for those accounts and submits the password for
 * all others.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

class ThirdAccountClickListener implements View.OnClickListener {

    final CompleteUserDetailAct activity;

    ThirdAccountClickListener(CompleteUserDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isThirdAccount = activity.intent.getBooleanExtra("KEY_IS_THIRD_ACCOUNT", false);
        if (isThirdAccount) {
            activity.uploadProfileChanges();
        } else {
            activity.submitPassword();
        }
    }
}
