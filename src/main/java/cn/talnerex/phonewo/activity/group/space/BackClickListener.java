/*
 * A click only rebuilds the operation screen's views through initViews; it neither finishes the
 * activity nor sets a result.
 */
package cn.talnerex.phonewo.activity.group.space;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    private final BaseGroupOperationAct activity;

    BackClickListener(BaseGroupOperationAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initViews();
    }
}
