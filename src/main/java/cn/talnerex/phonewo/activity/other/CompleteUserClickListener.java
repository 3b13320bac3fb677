/*
 * Click handler that makes the owning activity open its image selector.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

class CompleteUserClickListener implements View.OnClickListener {

    final CompleteUserDetailAct activity;

    CompleteUserClickListener(CompleteUserDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openImageSelector();
    }

}
