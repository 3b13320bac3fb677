/*
 * Click handler that closes the share screen through its animated hide instead of finishing at
 * once.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

class ShareBaseClickListener implements View.OnClickListener {
    final ShareBaseAct activity;

    ShareBaseClickListener(ShareBaseAct shareBaseAct) {
        this.activity = shareBaseAct;
    }

    public void onClick(View v) {
        this.activity.hideWithAnimation();
    }
}
