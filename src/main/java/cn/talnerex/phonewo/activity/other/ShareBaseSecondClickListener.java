/*
 * A second click handler for the share screen that does the same as the first: it starts the
 * animated hide.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

class ShareBaseSecondClickListener implements View.OnClickListener {
    final ShareBaseAct activity;

    ShareBaseSecondClickListener(ShareBaseAct shareBaseAct) {
        this.activity = shareBaseAct;
    }

    public void onClick(View v) {
        this.activity.hideWithAnimation();
    }
}
