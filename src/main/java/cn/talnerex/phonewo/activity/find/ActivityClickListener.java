/*
 * Click listener that keeps a reference to a MyPostedDetailAct and takes no action when clicked.
 */
package cn.talnerex.phonewo.activity.find;

import android.view.View;

class ActivityClickListener implements View.OnClickListener {
    final MyPostedDetailAct activity;

    ActivityClickListener(MyPostedDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
