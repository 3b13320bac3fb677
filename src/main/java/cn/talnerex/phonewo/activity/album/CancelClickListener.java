/*
 * Click handler for PublishAct's cancel button; it finishes the activity without publishing.
 */
package cn.talnerex.phonewo.activity.album;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final PublishAct activity;

    CancelClickListener(PublishAct activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
