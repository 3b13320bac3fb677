/*
 * Test title-bar button: each click has TestAct post a toast with the fixed text TEST through
 * sendToastMessage.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

/** TestAct's title-bar button: shows a toast. */
class ToastClickListener implements View.OnClickListener {
    final TestAct act;

    ToastClickListener(TestAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.sendToastMessage("TEST");
    }
}
