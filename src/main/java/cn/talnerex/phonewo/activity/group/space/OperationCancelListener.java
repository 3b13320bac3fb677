/*
 * Cancel-text handler for the operation sheets. It calls initViews to play the same slide-out exit
 * as the back key.
 */
package cn.talnerex.phonewo.activity.group.space;

import android.view.View;

class OperationCancelListener implements View.OnClickListener {
    final BaseGroupOperationAct activity;

    OperationCancelListener(BaseGroupOperationAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initViews();
    }
}
