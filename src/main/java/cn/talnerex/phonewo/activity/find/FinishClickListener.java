/*
 * Closes the detail activity it was built with, whatever view the listener is attached to.
 */
package cn.talnerex.phonewo.activity.find;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final FindDetailBaseAct activity;

    FinishClickListener(FindDetailBaseAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
